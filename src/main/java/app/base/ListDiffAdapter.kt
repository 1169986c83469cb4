/*
 * Gives RecyclerView adapters a mutable items list that submitList replaces with a new list. It
 * computes the difference on the calling thread and sends inserts, removals, moves and changes to
 * the adapter. Subclasses supply the two comparisons that ListDiffCallback forwards to by
 * position.
 */
package app.base

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

abstract class ListDiffAdapter<T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = mutableListOf<T>()

    fun submitList(newList: List<T>) {
        // The callback holds items itself, so the diff must be computed before items is cleared;
        // an old list emptied first would report every row as inserted.
        val diffCallback = ListDiffCallback(newList, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)

        val adapterCallback: ListUpdateCallback = AdapterListUpdateCallback(this)
        // Batching merges consecutive changes of the same kind, and dispatchLastEvent flushes the
        // one still pending.
        val batchingCallback = if (adapterCallback is BatchingListUpdateCallback) adapterCallback
        else BatchingListUpdateCallback(adapterCallback)

        diffResult.dispatchUpdatesTo(batchingCallback)
        batchingCallback.dispatchLastEvent()

        items.clear()
        items.addAll(newList)
    }

    inner class ListDiffCallback(
        private val newItems: List<T>,
        private val oldItems: List<T>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this@ListDiffAdapter.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this@ListDiffAdapter.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        }
    }

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean
    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean
}

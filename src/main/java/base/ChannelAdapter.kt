package base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter built from two functions: one creates a holder for a parent, the other binds an
 * item to a holder. submitList replaces the whole list.
 */
class ChannelAdapter<VH : RecyclerView.ViewHolder, T>(
    private val createHolder: (parent: ViewGroup) -> VH,
    private val bindHolder: (VH, T) -> Unit
) : RecyclerView.Adapter<VH>() {

    private val items = mutableListOf<T>()

    fun submitList(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createHolder(parent)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindHolder(holder, items[position])
    }
}

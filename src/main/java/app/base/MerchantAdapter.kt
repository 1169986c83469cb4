/*
 * Adapts a list of merchants to a RecyclerView on top of ListDiffAdapter, handing view holder
 * creation and binding to the supplied lambdas and reading rows from the inherited items list.
 */
package app.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.core.domain.IMerchant

class MerchantAdapter<VH : RecyclerView.ViewHolder, T : IMerchant>(
    val createViewHolder: (parent: ViewGroup) -> VH,
    val bindViewHolder: (holder: VH, item: T) -> Unit
) : ListDiffAdapter<T>() {

    override fun getItemCount(): Int = items.size

    /**
     * The cast is unchecked because VH is erased at runtime; it holds because onCreateViewHolder
     * only returns holders from createViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindViewHolder(holder as VH, items[holder.adapterPosition])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder.invoke(parent)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.name == newItem.name && oldItem.logo == newItem.logo

    /**
     * Name alone is the identity key, so two merchants that share a name match each other here.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.name == newItem.name
}

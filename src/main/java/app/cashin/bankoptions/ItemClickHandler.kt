/*
 * Passes the tapped row's item to the adapter's listener, reading the position at click time and
 * ignoring rows that have none.
 */
package app.cashin.bankoptions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickHandler(
    private val adapter: CashInChannelAdapter,
    private val holder: CashInChannelAdapter.ChannelViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.clickListener.accept(adapter.items[position])
    }
}

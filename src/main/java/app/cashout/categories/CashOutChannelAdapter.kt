package app.cashout.categories

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback
import net.dorromex.app.R
import net.dorromex.core.data.model.CashOutChannel
import app.holder.ProviderViewHolder

class CashOutChannelAdapter(
    private val onChannelClick: ValueCallback<CashOutChannel>
) : ListDiffAdapter<CashOutChannel>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows match by id. Only name and logo count as content changes because they are the only
     * fields bound.
     */
    override fun areItemsTheSame(old: CashOutChannel, new: CashOutChannel): Boolean {
        return old.id == new.id
    }

    override fun areContentsTheSame(old: CashOutChannel, new: CashOutChannel): Boolean {
        return old.name == new.name
                && old.logo == new.logo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProviderViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProviderViewHolder).apply {
            val item = items[bindingAdapterPosition]
            // The listener is set again on every bind so a recycled view reports the channel it
            // now shows.
            this.itemView.setOnClickListener { onChannelClick(item) }
            ImageLoader.loadUrl(item.logo, logoView, R.drawable.ic_placeholder)
            nameText.text = item.name
        }
    }
}

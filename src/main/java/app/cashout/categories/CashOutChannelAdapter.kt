package app.cashout.categories

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback
import net.dorromex.app.R
import net.dorromex.core.data.model.CashOutChannel
import viewholder.ProviderViewHolder

class CashOutChannelAdapter(
    private val onChannelClick: ValueCallback<CashOutChannel>
) : ListDiffAdapter<CashOutChannel>() {

    /** Row-click callback in the onItemClick form that Java click routers call. */
    fun interface ChannelClickListener {
        fun onItemClick(channel: CashOutChannel)
    }

    /** The same click handler as the constructor's, exposed as a field for Java callers. */
    @JvmField
    val listener: ChannelClickListener = ChannelClickListener { onChannelClick(it) }

    override fun getItemCount(): Int {
        return currentList.size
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
        return ProviderViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProviderViewHolder).apply {
            val item = currentList[e()]
            // The listener is set again on every bind so a recycled view reports the channel it
            // now shows.
            this.itemView.setOnClickListener { onChannelClick(item) }
            ImageLoader.loadUrl(item.logo, logoImage, R.drawable.ic_placeholder)
            nameText.text = item.name
        }
    }
}

// Short names the adapter above reads: the rows shown, the holder's adapter position, its logo
// view, and the holder factory.
private val <T> ListDiffAdapter<T>.currentList: List<T> get() = items
private fun ProviderViewHolder.e(): Int = bindingAdapterPosition
private val ProviderViewHolder.logoImage get() = logoView
private fun app.holder.ProviderViewHolder.Companion.from(parent: ViewGroup): ProviderViewHolder = create(parent)

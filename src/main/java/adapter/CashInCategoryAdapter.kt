package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.ItemCashInCategoryBinding
import net.dorromex.core.domain.CashInChannel

/**
 * One horizontal section of the cash-in categories screen: each channel shows its logo and name,
 * and a tap hands the channel to [clickListener].
 */
class CashInCategoryAdapter(
    val clickListener: (CashInChannel) -> Unit
) : ListDiffAdapter<CashInChannel>() {

    /** Row-click callback in the onItemClick form that Java click routers call. */
    fun interface ChannelClickListener {
        fun onItemClick(channel: CashInChannel)
    }

    /** The same click handler as [clickListener], exposed as a field for Java callers. */
    @JvmField
    val listener: ChannelClickListener = ChannelClickListener { clickListener(it) }

    class ChannelViewHolder(val itemBinding: ItemCashInCategoryBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChannelViewHolder(ItemCashInCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ChannelViewHolder
        val channel = items[position]
        holder.itemBinding.tvName.text = channel.name
        ImageLoader.loadUrl(channel.logo, holder.itemBinding.ivLogo, R.drawable.ic_placeholder)
        holder.itemView.setOnClickListener { listener.onItemClick(channel) }
    }

    override fun areItemsTheSame(oldItem: CashInChannel, newItem: CashInChannel): Boolean =
        oldItem.id == newItem.id && oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: CashInChannel, newItem: CashInChannel): Boolean =
        oldItem == newItem
}

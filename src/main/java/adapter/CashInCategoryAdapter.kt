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
        holder.itemView.setOnClickListener { clickListener(channel) }
    }

    override fun areItemsTheSame(oldItem: CashInChannel, newItem: CashInChannel): Boolean =
        oldItem.id == newItem.id && oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: CashInChannel, newItem: CashInChannel): Boolean =
        oldItem == newItem
}

/*
 * Binds a CashInChannel to a MerchantViewHolder by setting its name, loading its logo with a
 * placeholder, and attaching a debounced click listener. Every bind builds a new
 * ChannelClickHandler, so a recycled holder acts on its current channel.
 */
package net.dorromex.cash_in.presentation.brivinor

import adapter.MerchantViewHolder
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import app.ui.ImageLoader
import app.ui.setDebouncedClickListener

class ChannelViewBinder(
    private val fragment: BriviNorFragment
) : (MerchantViewHolder, CashInChannel) -> Unit {
    override fun invoke(holder: MerchantViewHolder, merchant: CashInChannel) {
        holder.nameText.text = merchant.name

        ImageLoader.loadUrl(
            merchant.logo,
            holder.logoImage,
            R.drawable.ic_placeholder
        )

        holder.itemView.setDebouncedClickListener(
            ChannelClickHandler(
                fragment,
                merchant
            )
        )
    }
}

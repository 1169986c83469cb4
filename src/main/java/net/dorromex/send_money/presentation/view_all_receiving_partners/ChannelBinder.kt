package net.dorromex.send_money.presentation.view_all_receiving_partners

import app.ui.ImageLoader
import listeners.MultiClickListener
import net.dorromex.app.R
import net.dorromex.send_money.domain.SendMoneyChannel
import viewholder.ChannelHolder

/**
 * Holds the fragment so clicks can open the transaction form from it.
 */
class ChannelBinder(private val f: ViewAllReceivingPartnersFragment) : (ChannelHolder, SendMoneyChannel) -> Unit {
    override fun invoke(holder: ChannelHolder, item: SendMoneyChannel) {
        with(holder) {
            nameView.text = item.name
            val logoUrl = item.logo
            // An empty logo URL skips loading and shows the placeholder.
            if (logoUrl.isNotEmpty()) ImageLoader.loadUrl(logoUrl, logoView, R.drawable.ic_placeholder)
            else logoView.setImageResource(R.drawable.ic_placeholder)
            // Each click opens the transaction form for this partner (MultiClickListener kind 13).
            itemView.setOnClickListener(MultiClickListener(f, item, 13))
        }
    }
}

package net.dorromex.send_money.presentation.view_all_receiving_partners

import androidx.navigation.fragment.findNavController
import app.ui.ImageLoader
import net.dorromex.app.R
import net.dorromex.send_money.domain.SendMoneyChannel
import viewholder.ChannelHolder

/**
 * Holds the fragment so clicks can reach its NavController.
 */
class ChannelBinder(private val f: ViewAllReceivingPartnersFragment) : (ChannelHolder, SendMoneyChannel) -> Unit {
    override fun invoke(holder: ChannelHolder, item: SendMoneyChannel) {
        with(holder) {
            nameView.text = item.name
            val logoUrl = item.logo
            // An empty logo URL skips loading and leaves logoView unchanged.
            if (logoUrl.isNotEmpty()) ImageLoader.loadUrl(logoUrl, logoView, R.drawable.ic_placeholder)
            // Each click navigates to add-account with this item's name and id.
            itemView.setOnClickListener {
                val action = ReceivingPartnersDirections
                    .actionToAddAccount(
                        text = item.name,
                        channelId = item.id
                    )
                f.findNavController().navigate(action)
            }
        }
    }
}

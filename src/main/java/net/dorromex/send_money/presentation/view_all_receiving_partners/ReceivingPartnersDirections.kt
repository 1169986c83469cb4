package net.dorromex.send_money.presentation.view_all_receiving_partners

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

/**
 * The actions that leave the receiving partners list (graph_send_money).
 */
class ReceivingPartnersDirections private constructor() {

    data class ActionToAddAccount(val text: String, val channelId: Int) : NavDirections {
        override val actionId: Int = R.id.action_viewAllReceivingPartnersFragment_to_addAccount

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("text", text)
                putInt("channelId", channelId)
            }
    }

    companion object {
        fun actionToAddAccount(text: String, channelId: Int): NavDirections = ActionToAddAccount(text, channelId)
    }
}

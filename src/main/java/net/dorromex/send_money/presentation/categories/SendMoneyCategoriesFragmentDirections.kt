/*
 * Builds the two navigation actions that leave the send-money categories screen. One goes without
 * arguments to the saved accounts, and the other goes to the receiving partners list.
 */
package net.dorromex.send_money.presentation.categories

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import net.dorromex.app.R
import sendmoney.ActionSendMoneyCategoriesFragmentToViewAllReceivingPartnersFragment

/**
 * The actions that leave the send-money categories screen (graph_send_money).
 */
class SendMoneyCategoriesFragmentDirections private constructor() {
    companion object {
        fun actionSendMoneyCategoriesFragmentToSendMoneySavedAccounts(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sendMoneyCategoriesFragment_to_sendMoneySavedAccounts)

        /**
         * Passes its four arguments unchanged, in the same order, to the generated action class.
         */
        fun actionSendMoneyCategoriesToPartnersFragment(
            title: String,
            receivingPartnerCategory: String,
            newAccount: Boolean,
            service: String
        ): NavDirections = ActionSendMoneyCategoriesFragmentToViewAllReceivingPartnersFragment(
            title, receivingPartnerCategory, newAccount, service
        )
    }
}

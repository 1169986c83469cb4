/*
 * Builds the one exit of the linked-account choice. actionToOutcome wraps the channel and the
 * optional bank data into ActionLinkAccountSelectionFragmentToSuccessFragment, and the bank data
 * is null when left out.
 */
package net.dorromex.cash_in.presentation.link_account_selection

import androidx.navigation.NavDirections
import app.linkaccount.ActionLinkAccountSelectionFragmentToSuccessFragment
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel

/**
 * The action that leaves the linked-account choice (graph_cash_in): the linking outcome.
 */
class LinkAccountSelectionFragmentDirections private constructor() {
    companion object {
        fun actionToOutcome(cashInChannel: CashInChannel, bankData: BankActionResponse? = null): NavDirections =
            ActionLinkAccountSelectionFragmentToSuccessFragment(cashInChannel, bankData)
    }
}

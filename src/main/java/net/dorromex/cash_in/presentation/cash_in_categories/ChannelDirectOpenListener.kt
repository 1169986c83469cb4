/*
 * Hands every tapped channel straight to the fragment's selection handler with no access check; a
 * value that is not a CashInChannel fails the cast.
 */
package net.dorromex.cash_in.presentation.cash_in_categories

import app.ui.ValueCallback2
import net.dorromex.core.domain.CashInChannel

class ChannelDirectOpenListener(
    private val fragment: CashInCategoriesFragment
) : ValueCallback2<Any> {
    override fun accept(channel: Any) {
        val cashInChannel = channel as CashInChannel
        CashInCategoriesFragment.handleChannelSelected(fragment, cashInChannel)
    }
}

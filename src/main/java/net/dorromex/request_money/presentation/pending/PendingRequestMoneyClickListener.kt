/*
 * Handles taps on pending requests by opening a RequestMoneyDetailFragment for the tapped item. It
 * is shown through the list fragment's parentFragmentManager under a fixed tag.
 */
package net.dorromex.request_money.presentation.pending

import net.dorromex.request_money.domain.PendingRequestMoney
import app.requestmoney.RequestMoneyDetailFragment
import app.ui.ValueCallback2

class PendingRequestMoneyClickListener(private val fragment: PendingRequestMoneyFragment) :
    ValueCallback2<PendingRequestMoney> {
    
    override fun accept(t: PendingRequestMoney) {
        // show the details of the selected pending request
        RequestMoneyDetailFragment(t)
            .show(fragment.parentFragmentManager, "detail pending request")
    }
}

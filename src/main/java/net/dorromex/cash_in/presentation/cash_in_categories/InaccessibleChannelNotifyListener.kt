/*
 * Picks the action for a tapped channel from hasAccess. Accessible channels are selected through
 * the fragment. Inaccessible ones get a please-wait dialog while KycAlertCoroutine runs in the
 * view model's scope.
 */
package net.dorromex.cash_in.presentation.cash_in_categories

import androidx.lifecycle.viewModelScope
import app.dialog.DialogUtils
import app.ui.ValueCallback2
import kotlinx.coroutines.launch
import kyc.alert.KycAlertCoroutine
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel

class InaccessibleChannelNotifyListener(
    private val fragment: CashInCategoriesFragment
) : ValueCallback2<Any> {
    override fun accept(channel: Any) {
        val cashInChannel = channel as CashInChannel
        if (!cashInChannel.hasAccess) {
            // requireContext throws if the fragment is not attached, so this listener must only
            // fire while it is.
            val context = fragment.requireContext()
            val viewModelScope = fragment.getViewModel().viewModelScope
            val cashInService = CashInCategoriesFragment.getCashInService(fragment)
            val message = context.resources.getString(R.string.progress_please_wait)
            val progressDialog = DialogUtils.createProgressDialog(context, message, false)
            progressDialog.show()
            // The job belongs to the view model's scope, which is cancelled when that view model
            // is cleared, not when this listener returns.
            viewModelScope.launch(
                block = KycAlertCoroutine(cashInService, progressDialog, context, null, null)
            )
        } else {
            CashInCategoriesFragment.handleChannelSelected(fragment, cashInChannel)
        }
    }
}

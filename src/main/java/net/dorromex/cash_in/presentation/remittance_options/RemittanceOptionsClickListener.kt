/*
 * Routes a tapped remittance load-wallet channel either to the cash-in input screen or to the
 * transaction activity. The data it sends comes from the fragment's own cashInChannel. The
 * fragment must be attached when accept runs, since this reads its context, strings, navigation
 * arguments and result launcher.
 */
package net.dorromex.cash_in.presentation.remittance_options

import android.content.Intent
import app.remittance.options.ActionRemittanceOptionsFragmentToCashInInputFragment
import app.ui.ValueCallback2
import util.navigate
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.presentation.TransactionActivity

class RemittanceOptionsClickListener(private val fragment: RemittanceOptionsFragment) :
    ValueCallback2<Any> {
    override fun accept(t: Any) {
        val item = t as CashInChannel.LoadWalletChannel
        // The OTCCD channel continues to the cash-in input screen; other channels open the transaction form.
        if (item.code == "OTCCD") {
            // Writes the tapped channel's steps onto the fragment's channel object, which is the
            // same instance then passed as the navigation argument.
            fragment.cashInChannel.instructionSteps = item.instructionSteps
            fragment.navigate(
                ActionRemittanceOptionsFragmentToCashInInputFragment(
                    CashInType.REMITTANCE,
                    fragment.cashInChannel
                )
            )
        } else {
            // TransactionActivity reads these extras by key. The service is sent as the enum's
            // name string, not the enum itself.
            val i = Intent(fragment.requireContext(), TransactionActivity::class.java)
            i.putExtra(
                "bundle_transaction_title",
                fragment.getString(R.string.label_cash_in_via, fragment.cashInChannel.name)
            )
            i.putExtra("bundle_transaction_service", TransactionType.CASH_IN_REMITTANCE.name)
            i.putExtra("bundle_transaction_reference_code", fragment.cashInChannel.code)
            i.putExtra("bundle_transaction_reference_id", fragment.cashInChannel.id)
            i.putExtra(
                "bundle_cash_in_channel",
                fragment.cashInChannel
            )
            // Uses the fragment's registered launcher so the activity's result returns to that
            // fragment's callback.
            fragment.resultLauncher.launch(i)
        }
    }
}

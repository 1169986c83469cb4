/*
 * Debounces service-fee changes. Each call clears every pending callback on the fragment's handler
 * and schedules updateServiceFeeRunnable 350 ms later, so only the last fee in a quick burst is
 * applied.
 */
package transactionform.coroutines

import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment

class ServiceFeeUpdateHandler(
    private val fragment: TransactionFormFragment,
    private val stringId: String,
    private val merchant: Merchant
) : (Double?) -> Unit {

    override fun invoke(serviceFee: Double?) {
        fragment.handler.removeCallbacksAndMessages(null)
        fragment.handler.postDelayed(
            { fragment.updateServiceFeeRunnable(serviceFee, merchant, stringId) },
            350
        )
    }
}

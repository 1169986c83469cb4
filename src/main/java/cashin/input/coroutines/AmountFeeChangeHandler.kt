/*
 * Debounces amount edits so that the fee is calculated only after 350 ms with no newer amount.
 */
package cashin.input.coroutines

import app.callbacks.FeeCalculationTask
import net.dorromex.cash_in.presentation.cash_in_input.CashInInputFragment

class AmountFeeChangeHandler(
    private val fragment: CashInInputFragment
) : (Double?) -> Unit {
    override fun invoke(newAmount: Double?) {
        // Debounce amount changes
        fragment.mainHandler.removeCallbacksAndMessages(null)
        fragment.mainHandler.postDelayed(FeeCalculationTask(fragment, newAmount, 15), 350)
    }
}

package app.callbacks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import cashin.input.coroutines.calculateServiceFee
import net.dorromex.cash_in.presentation.cash_in_input.CashInInputFragment

/**
 * The debounced fee request of the cash-in amount screen: asks the view model for the service fee
 * of [amount] on the screen's channel. [kind] is the index R8 gave this task among the app's
 * runnables; it is kept for the callers' sake and not read.
 */
class FeeCalculationTask(
    private val fragment: CashInInputFragment,
    private val amount: Double?,
    @Suppress("unused") private val kind: Int
) : Runnable {
    override fun run() {
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.calculateServiceFee(amount, fragment.cashInChannel.id)
        }
    }
}

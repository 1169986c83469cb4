package cashin.input.coroutines

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.cash_in.presentation.cash_in_input.CashInInputFragment

class AmountFeeChangeHandler(
    private val fragment: CashInInputFragment
) : (Double?) -> Unit {
    override fun invoke(newAmount: Double?) {
        // Debounce amount changes
        fragment.mainHandler.removeCallbacksAndMessages(null)
        // Runs only if no further change arrives within 350 ms, so only the last amount is used.
        fragment.mainHandler.postDelayed({
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.calculateServiceFee(newAmount, fragment.cashInChannel.id)
            }
        }, 350)
    }
}

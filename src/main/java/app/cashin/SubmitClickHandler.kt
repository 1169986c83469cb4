package app.cashin

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment

class SubmitClickHandler(val fragment: CashInFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        val value = fragment.binding.etAmount.text.toString()
        // The button stays disabled until an account list arrives through CashInBankObserver with
        // kind 0.
        fragment.binding.btnNext.isEnabled = false
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.checkInputAmount(value)
        }
    }

}

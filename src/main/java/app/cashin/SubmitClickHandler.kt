package app.cashin

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment

class SubmitClickHandler(val fragment: CashInFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        val value = fragment.binding.editText.text.toString()
        // The button stays disabled until an account list arrives through CashInBankObserver with
        // kind 0.
        fragment.binding.button.isEnabled = false
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.checkInputAmount(value)
        }
    }

}

// The amount field and the proceed button of the bank cash-in screen, under the names read above.
private val net.dorromex.cash_in.databinding.FragmentCashInBanksBinding.editText get() = etAmount
private val net.dorromex.cash_in.databinding.FragmentCashInBanksBinding.button get() = btnNext

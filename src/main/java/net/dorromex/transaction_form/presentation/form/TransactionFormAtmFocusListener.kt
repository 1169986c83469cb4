/*
 * Handles the ATM field losing focus on the transaction form, storing a changed value on the
 * fragment's inquire state before any inquiry.
 */
package net.dorromex.transaction_form.presentation.form

import com.google.android.material.textfield.TextInputEditText
import coroutine.support.TransactionFormUtils
import app.ui.ResultCallback

class TransactionFormAtmFocusListener(val fragment: TransactionFormFragment) :
    ResultCallback<Any> {
    override fun onResult(result: Any, hasFocus: Boolean) {
        (result as TextInputEditText).run {
            if (!hasFocus) {
                val etValue = text.toString().trim()

                // Comparison trims both sides and ignores case, so stored "k7" and typed "K7 " do
                // nothing; a null stored value never matches, so the first blur stores the text.
                if (!fragment.inquire.inquireATM?.trim()
                        .equals(etValue, ignoreCase = true)
                ) {
                    fragment.inquire.inquireATM = etValue
                    if (fragment.inquire.shouldAllowInquireByBillOrAtm()) {
                        fragment.viewModel.inquireTransaction(TransactionFormUtils.collectFieldValues(fragment.transactionForms))
                    }
                }
            }
        }
    }
}

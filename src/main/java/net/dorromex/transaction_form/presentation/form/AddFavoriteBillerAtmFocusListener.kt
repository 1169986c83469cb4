/*
 * Handles the ATM field losing focus on the add-favorite-biller form, updating the fragment's
 * inquire state and possibly starting an inquiry.
 */
package net.dorromex.transaction_form.presentation.form

import com.google.android.material.textfield.TextInputEditText
import coroutine.support.TransactionFormUtils
import app.ui.ResultCallback

class AddFavoriteBillerAtmFocusListener(val fragment: AddFavoriteBillerFormFragment) :
    ResultCallback<Any> {
    override fun onResult(result: Any, hasFocus: Boolean) {
        (result as TextInputEditText).run {
            if (!hasFocus) {
                val etValue = text.toString().trim()
                // Trimmed, case-blind comparison: stored "ab1" and typed "AB1 " change nothing,
                // while a null stored value never matches, so the first blur stores even empty
                // text.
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

/*
 * Handles the bill field losing focus on the add-favorite-biller form, updating the fragment's
 * inquire state and possibly starting an inquiry.
 */
package net.dorromex.transaction_form.presentation.form

import com.google.android.material.textfield.TextInputEditText
import coroutine.support.TransactionFormUtils
import app.ui.ResultCallback

class AddFavoriteBillerBillFocusListener(val fragment: AddFavoriteBillerFormFragment) :
    ResultCallback<Any> {
    override fun onResult(result: Any, hasFocus: Boolean) {
        (result as TextInputEditText).run {
            if (!hasFocus) {
                val etValue = text.toString().trim()
                // Both sides are trimmed and case is ignored, so stored "x9" and typed " X9"
                // change nothing; a null stored bill never matches, so the first blur stores the
                // text.
                if (!fragment.inquire.inquireBill?.trim()
                        .equals(etValue, ignoreCase = true)
                ) {
                    fragment.inquire.inquireBill = etValue
                    if (fragment.inquire.shouldAllowInquireByBillOrAtm()) {
                        fragment.viewModel.inquireTransaction(TransactionFormUtils.collectFieldValues(fragment.transactionForms))
                    }
                }
            }
        }
    }
}

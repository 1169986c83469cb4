/*
 * Handles the bill field losing focus on the transaction form, storing a changed value on the
 * fragment's inquire state before any inquiry.
 */
package net.dorromex.transaction_form.presentation.form

import com.google.android.material.textfield.TextInputEditText
import coroutine.support.TransactionFormUtils
import app.ui.ResultCallback

class TransactionFormBillFocusListener(val fragment: TransactionFormFragment) :
    ResultCallback<Any> {
    override fun onResult(result: Any, hasFocus: Boolean) {
        (result as TextInputEditText).run {
            if (!hasFocus) {
                val etValue = text.toString().trim()
                // Trimmed, case-blind check: stored "q2" and typed " Q2" do nothing, while a null
                // stored bill never matches, so the first blur stores even empty text.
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

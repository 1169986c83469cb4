package forminput

import app.form.input.getMobileNumberValue as mobileNumberOf
import app.form.input.resetSpinner as reset
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm

/** The value of the details' mobile-number field, or "" without one. */
fun getMobileNumberValue(transactionDetails: TransactionDetails): String = transactionDetails.mobileNumberOf()

/** Clears the dropdown of field. */
fun ArrayList<TransactionForm>.resetSpinner(field: String) = reset(field)

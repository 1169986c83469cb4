package form

import app.form.input.buildTransactionDetails as buildDetails
import app.form.input.populateSpinners as populate
import app.form.input.resetSpinner as reset
import app.form.input.getMobileNumberValue as mobileNumberOf
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm

/*
 * The form-row helpers of app.form.input, by the package the favourite-biller form imports them from.
 */

/** The entered values of the form rows as transaction details. */
fun ArrayList<TransactionForm>.buildTransactionDetails(merchant: Merchant? = null): TransactionDetails = buildDetails(merchant)

/** Puts the dropdown placeholders back after the rows are shown again. */
fun ArrayList<TransactionForm>.populateSpinners() = populate()

/** Clears the dropdown of field. */
fun ArrayList<TransactionForm>.resetSpinner(field: String) = reset(field)

/** The value of the details' mobile-number field, or "" without one. */
fun TransactionDetails.getMobileNumberValue(): String = mobileNumberOf()

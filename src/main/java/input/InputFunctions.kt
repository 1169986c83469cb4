package input

import app.form.input.fillAmountField as fillAmount
import app.form.input.setFormViewsEnabled
import app.form.input.setOnFocusListeners as setFocusListeners
import app.ui.ResultCallback
import net.dorromex.transaction_form.domain.TransactionForm

/*
 * The form-input helpers of app.form.input, by the package the favourite-biller form imports them from.
 */

/** Writes amount, with two decimals, into the amount field; null clears it. */
fun ArrayList<TransactionForm>.fillAmountField(amount: Double?) = fillAmount(amount)

/** Attaches (or, with nulls, detaches) the inquire focus listeners of the account and bill fields. */
fun ArrayList<TransactionForm>.setOnFocusListeners(
    atmListener: ResultCallback<Any>?,
    billListener: ResultCallback<Any>?,
    amountListener: ResultCallback<Any>?
) = setFocusListeners(atmListener, billListener, amountListener)

/** Enables or disables every input of the form. */
fun ArrayList<TransactionForm>.setViewsEnabled(isEnabled: Boolean) = setFormViewsEnabled(isEnabled)

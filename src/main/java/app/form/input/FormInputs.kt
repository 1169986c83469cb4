package app.form.input

import android.view.View
import android.widget.EditText
import app.ui.ResultCallback
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionForm
import net.dorromex.transaction_form.domain.TransactionDetails
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The input of a form row built by FormViewFactory: its text field, or the checkbox of a checkbox
 * row; the row itself when it has neither.
 */
fun inputViewOf(form: TransactionForm, views: View): View =
    views.findViewById<View>(R.id.et_input) ?: views.findViewById(R.id.cb_input) ?: views

/** Enables or disables every input of the form, e.g. while a request runs. */
fun ArrayList<TransactionForm>.setFormViewsEnabled(isEnabled: Boolean) {
    forEach { inputViewOf(it, it.views).isEnabled = isEnabled }
}

/**
 * Writes amount, with two decimals, into the amount field; null clears it.
 */
fun ArrayList<TransactionForm>.fillAmountField(amount: Double?) {
    val row = find { it.form.field.equals("amount", true) } ?: return
    val input = inputViewOf(row, row.views) as? EditText ?: return
    input.setText(amount?.let { DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it) } ?: "")
}

/**
 * Reports focus changes of the ATM reference, bill number and amount fields (matched by label) to
 * the given callbacks; null removes a field's listener. The callback gets the input and whether
 * it has focus.
 */
fun ArrayList<TransactionForm>.setOnFocusListeners(
    atmListener: ResultCallback<Any>?,
    billListener: ResultCallback<Any>?,
    amountListener: ResultCallback<Any>?
) {
    forEach { row ->
        val listener = when {
            row.form.label.contains("ATM", true) -> atmListener
            row.form.label.contains("Bill", true) -> billListener
            row.form.field.equals("amount", true) -> amountListener
            else -> return@forEach
        }
        inputViewOf(row, row.views).onFocusChangeListener =
            listener?.let { View.OnFocusChangeListener { view, hasFocus -> it.onResult(view, hasFocus) } }
    }
}

/** A cash-in channel as the merchant of a cash-in transaction, with its form and instructions. */
fun CashInChannel.toMerchant(): Merchant = Merchant(
    id = id,
    name = name,
    code = code,
    logo = logo,
    form = cashInForm ?: arrayListOf(),
    instructionSteps = loadWalletChannels?.firstOrNull()?.instructionSteps,
)

/**
 * The bill number and ATM reference printed in a biller's QR code, in that order, separated by "|",
 * a comma or a line break. Throws IndexOutOfBoundsException when the code holds fewer than two.
 */
fun parseBillAndAtmNumbers(qrContent: String): Pair<String, String> {
    val parts = qrContent.split('|', ',', '\n').map { it.trim() }.filter { it.isNotEmpty() }
    return Pair(parts[0], parts[1])
}

/** Attaches (or, with nulls, detaches) the inquire focus listeners; see setOnFocusListeners. */
fun ArrayList<TransactionForm>.setInquireListeners(
    atmListener: ResultCallback<Any>?,
    billListener: ResultCallback<Any>?,
    amountListener: ResultCallback<Any>?
) = setOnFocusListeners(atmListener, billListener, amountListener)

/** The entered values of forms as transaction details (see ArrayList<TransactionForm>.buildTransactionDetails). */
fun buildTransactionDetails(forms: ArrayList<TransactionForm>) = forms.buildTransactionDetails()

/** The value of the details' amount field (see TransactionDetails.getAmountValue). */
fun getAmountValue(transactionDetails: TransactionDetails): String = transactionDetails.getAmountValue()

/** The value of the details' mobile-number field, or "" without one. */
val TransactionDetails.mobileNumberValue: String get() = getMobileNumberValue()

package formbuilder

import android.widget.LinearLayout
import app.form.input.addCalendarField
import app.form.input.addCheckboxField
import app.form.input.addDefaultField
import app.form.input.addDropdownField
import app.form.input.addMobileField
import app.form.input.addMultilineField
import app.form.input.addScannerField
import transactionform.coroutines.TransactionFormViewModel
import net.dorromex.core.data.model.Form
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm
import app.form.input.buildTransactionDetails as buildDetails
import app.form.input.getAmountValue as amountValue

/**
 * The form builder of the cash-in amount screen: each function adds the input of one form field
 * to [container] (through the transaction form's field views) and records it in [forms].
 */
fun addOptionsField(container: LinearLayout, merchant: Merchant, form: Form, forms: ArrayList<TransactionForm>) =
    container.addDropdownField(merchant, form, forms)

fun addMobileNumberField(
    container: LinearLayout, merchant: Merchant, form: Form, forms: ArrayList<TransactionForm>,
    viewModel: TransactionFormViewModel?
) = container.addMobileField(merchant, form, forms, viewModel)

fun addDateField(container: LinearLayout, merchant: Merchant, form: Form, forms: ArrayList<TransactionForm>) =
    container.addCalendarField(merchant, form, forms)

fun addTextAreaField(container: LinearLayout, merchant: Merchant, form: Form, forms: ArrayList<TransactionForm>) =
    container.addMultilineField(merchant, form, forms)

fun addCheckboxField(
    container: LinearLayout, merchant: Merchant, form: Form, forms: ArrayList<TransactionForm>,
    viewModel: TransactionFormViewModel?
) = container.addCheckboxField(merchant, form, forms, viewModel)

fun addQrScanField(
    container: LinearLayout, merchant: Merchant, form: Form, forms: ArrayList<TransactionForm>,
    viewModel: TransactionFormViewModel?
) = container.addScannerField(merchant, form, forms, viewModel)

fun addTextField(container: LinearLayout, merchant: Merchant, form: Form, forms: ArrayList<TransactionForm>) =
    container.addDefaultField(merchant, form, forms)

/**
 * The typed values of the fields, as the details of the transaction.
 */
fun ArrayList<TransactionForm>.buildTransactionDetails(): TransactionDetails = buildDetails()

/**
 * The "amount" field's value, "0.00" when there is none.
 */
fun TransactionDetails.getAmountValue(): String = amountValue()

package app.form

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.form.input.buildTransactionDetails
import app.form.input.loadMerchantLogo as loadLogo
import app.form.input.validateForms as validateInputs
import app.form.input.getAmountValue
import app.form.input.getMobileNumberValue
import app.form.input.populateSpinners
import app.form.input.renderForms
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm
import transactionform.coroutines.TransactionFormViewModel

/**
 * The transaction form screen's names for the form helpers of app.form.input.
 */

/** The entered values of the form rows as transaction details (see buildTransactionDetails). */
fun ArrayList<TransactionForm>.toTransactionDetails(merchant: Merchant? = null): TransactionDetails =
    buildTransactionDetails(merchant)

/** Builds the rows of merchant's form into this container (see renderForms). */
fun LinearLayout.buildForm(merchant: Merchant, forms: ArrayList<TransactionForm>, viewModel: TransactionFormViewModel) =
    renderForms(this, merchant, forms, viewModel)

fun TransactionDetails.findAmount(): String = getAmountValue()

fun TransactionDetails.findMobileNumber(): String = getMobileNumberValue()

/** Puts the dropdown placeholders back after the rows are shown again. */
fun ArrayList<TransactionForm>.refreshFormViews() = populateSpinners()

fun AppCompatImageView.loadMerchantLogo(merchant: Merchant) = loadLogo(merchant)

fun ArrayList<TransactionForm>.validateForms(srvcCharge: String?): Boolean = validateInputs(srvcCharge)

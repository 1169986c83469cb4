package extensions

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils
import coroutine.support.TransactionFormUtils
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionForm
import app.dialog.createDialogWithImage as dialogWithImage

/**
 * Calls [afterAmountTextChanged] with the parsed amount whenever the "amount" field changes.
 */
fun ArrayList<TransactionForm>.addAmountWatcher(afterAmountTextChanged: (Double?) -> Unit) =
    TransactionFormUtils.addAmountWatcher(this, afterAmountTextChanged)

/**
 * The channel as the merchant of a cash-in transaction.
 */
fun CashInChannel.toMerchant(): Merchant = TransactionFormUtils.toMerchant(this)

/**
 * A dialog with one OK-style button; [onPositiveClick] runs before it closes.
 */
fun Context.createDialogWithImage(
    message: String,
    positiveText: String,
    onPositiveClick: () -> Unit = {},
    isCancelable: Boolean = false,
    isCanceledOnTouchOutside: Boolean = false
): Dialog = dialogWithImage(
    message = message,
    positiveBtnText = positiveText,
    isCancelable = isCancelable,
    onPositiveBtnClick = { onPositiveClick() },
    showDialog = true,
    dismissOnClick = true
)

fun View.gone() = DialogUtils.gone(this)

fun View.setVisibleOrGone(isVisible: Boolean) = DialogUtils.setVisibleOrGone(this, isVisible)

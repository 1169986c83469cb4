package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils
import app.dialog.createDialogWithImage

/*
 * The DialogUtils builders and view helpers (as in app.dialog), by the package the favourite-biller
 * form imports them from; the builders take the context as their first argument.
 */

/** app.dialog's createDialogWithImage with the context first, in the arguments the form passes. */
fun createDialogWithImage(
    context: Context,
    image: Int?,
    title: String?,
    message: String,
    positiveBtnText: String,
    negativeBtnText: String?,
    isCancelable: Boolean,
    onPositiveBtnClick: View.OnClickListener?,
    onNegativeBtnClick: View.OnClickListener?,
    featureTexts: List<String>? = null,
    showDialog: Boolean = false,
    dismissOnClick: Boolean = false
): Dialog = context.createDialogWithImage(
    image, title, message, positiveBtnText, negativeBtnText, isCancelable,
    onPositiveBtnClick, onNegativeBtnClick, featureTexts, showDialog, dismissOnClick
)

/** A progress dialog showing message; not cancellable unless isCancelable. */
fun createProgressDialog(context: Context, message: String, isCancelable: Boolean = false): Dialog =
    DialogUtils.createProgressDialog(context, message, isCancelable)

fun View.disable() = DialogUtils.disable(this)

fun View.enable() = DialogUtils.enable(this)

/** Shows the dialog when isShow, otherwise dismisses it. */
fun Dialog.setDialogShown(isShow: Boolean) = DialogUtils.setDialogShown(this, isShow)

/** Enables or disables the view; with setAlpha a disabled view is drawn at half opacity. */
fun View.setEnabledWithAlpha(isEnabled: Boolean, setAlpha: Boolean = false) = DialogUtils.setEnabledWithAlpha(this, isEnabled, setAlpha)

fun Context.showMessage(message: String) = DialogUtils.showMessage(this, message)

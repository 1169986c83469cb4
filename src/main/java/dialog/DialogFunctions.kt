package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils

/*
 * The DialogUtils builders and view helpers (as in app.dialog), by the package the favourite-biller
 * form imports them from; the builders take the context as their first argument.
 */

fun createDialogWithImage(
    context: Context,
    image: Int? = null,
    title: String? = null,
    message: String,
    positiveBtnText: String,
    negativeBtnText: String? = null,
    isCancelable: Boolean = false,
    onPositiveBtnClick: View.OnClickListener? = null,
    onNegativeBtnClick: View.OnClickListener? = null,
    featureTexts: List<String>? = null,
    showDialog: Boolean = false,
    dismissOnClick: Boolean = false,
    showErrorIcon: Boolean = false,
    isHtmlMessage: Boolean = false
): Dialog = DialogUtils.createDialogWithImage(
    context, image, title, message, positiveBtnText, negativeBtnText, isCancelable,
    onPositiveBtnClick, onNegativeBtnClick, featureTexts, showDialog, dismissOnClick,
    showErrorIcon, isHtmlMessage, 0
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

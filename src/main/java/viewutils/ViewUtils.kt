/*
 * Wraps DialogUtils for the cash-in amount screen. The image dialog is shown at once and closes on
 * its button, and positiveBtnAction runs inside that button's click handler.
 */
package viewutils

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils
import app.dialog.createDialogWithImage as dialogWithImage

/**
 * View helpers of the cash-in amount screen, over app.dialog.DialogUtils.
 */
fun Context.createDialogWithImage(
    title: String? = null,
    message: String,
    positiveBtnLabel: String,
    positiveBtnAction: () -> Unit = {},
    isCancelable: Boolean = false,
    isCanceledOnTouchOutside: Boolean = false,
): Dialog = dialogWithImage(
    title = title,
    message = message,
    positiveBtnText = positiveBtnLabel,
    isCancelable = isCancelable,
    onPositiveBtnClick = { positiveBtnAction() },
    showDialog = true,
    dismissOnClick = true
)

/**
 * Takes the context as an argument, where ui.createProgressDialogDefault takes it as the receiver.
 */
fun createProgressDialogDefault(context: Context, message: String): Dialog =
    DialogUtils.createProgressDialogDefault(context, message)

/**
 * Enables only; disabling with dimming goes through setEnabledWithAlphaDefault.
 */
fun View.enable() = DialogUtils.enable(this)

/**
 * Shows or hides an existing dialog by isShow, such as the progress dialog built above.
 */
fun Dialog.setDialogShown(isShow: Boolean) = DialogUtils.setDialogShown(this, isShow)

/**
 * Enabled views are fully opaque; disabled ones are dimmed.
 */
fun View.setEnabledWithAlphaDefault(isEnabled: Boolean) = DialogUtils.setEnabledWithAlpha(this, isEnabled, true)

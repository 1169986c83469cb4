package ui

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils
import app.dialog.createDialogWithImage as dialogWithImage

/**
 * A message dialog with one button that closes it; [imageType] is the picture above the message
 * and [showActionStatus] marks the message as a failed action.
 */
fun Context.createDialogWithImage(
    message: String,
    okayButtonText: String,
    imageType: Int? = null,
    dismissOnOutsideTap: Boolean = false,
    showActionStatus: Boolean = false
): Dialog = dialogWithImage(
    image = imageType,
    message = message,
    positiveBtnText = okayButtonText,
    isCancelable = dismissOnOutsideTap,
    showDialog = true,
    dismissOnClick = true,
    showErrorIcon = showActionStatus
)

fun Context.createProgressDialogDefault(loadingText: String): Dialog =
    DialogUtils.createProgressDialogDefault(this, loadingText)

fun View.setVisibleOrGone(isVisible: Boolean) = DialogUtils.setVisibleOrGone(this, isVisible)

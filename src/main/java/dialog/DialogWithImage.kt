package dialog

import android.app.Dialog
import android.content.Context
import app.dialog.createDialogWithImage

/**
 * Shows a confirmation dialog with a positive and, when asked, a negative button; each button
 * runs its callback and closes the dialog.
 */
fun Context.showDialogWithImage(
    title: String?,
    message: String,
    negativeButtonLabel: String?,
    positiveButtonLabel: String,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit,
    showNegativeButton: Boolean = true,
    showPositiveButton: Boolean = true,
): Dialog = createDialogWithImage(
    title = title,
    message = message,
    positiveBtnText = positiveButtonLabel,
    negativeBtnText = if (showNegativeButton) negativeButtonLabel else null,
    isCancelable = true,
    onPositiveBtnClick = { if (showPositiveButton) onPositiveClick() },
    onNegativeBtnClick = { onNegativeClick() },
    dismissOnClick = true,
).also { it.show() }

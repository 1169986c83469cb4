package dialog

import android.app.Dialog
import android.content.Context
import app.dialog.DialogUtils

/**
 * A message dialog with two buttons, in the form the login screen builds its exit dialog: the
 * positive callback takes nothing, the negative one gets the dialog and the clicked view. A click
 * also dismisses the dialog.
 */
fun Context.createDialogWithImage(
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    isCancelable: Boolean,
    positiveCb: () -> Unit,
    negativeCb: (Dialog?, android.view.View?) -> Unit
): Dialog {
    var dialog: Dialog? = null
    dialog = DialogUtils.createDialogWithImage(
        this, null, null, message, positiveButtonText, negativeButtonText, isCancelable,
        { positiveCb() }, { view -> negativeCb(dialog, view) },
        null, false, true, false, false, 0
    )
    return dialog
}

/** A non-cancelable progress dialog with this message. */
fun Context.createProgressDialogDefault(message: String): Dialog =
    DialogUtils.createProgressDialogDefault(this, message)

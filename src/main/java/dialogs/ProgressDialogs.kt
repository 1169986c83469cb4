package dialogs

import android.app.Dialog
import android.content.Context
import app.dialog.DialogUtils

/** A non-cancelable progress dialog with [message] (not shown yet). */
fun Context.createProgressDialogDefault(message: String): Dialog =
    DialogUtils.createProgressDialogDefault(this, message)

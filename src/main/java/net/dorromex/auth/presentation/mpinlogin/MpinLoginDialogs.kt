package net.dorromex.auth.presentation.mpinlogin

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils

/**
 * The dialog builders in the form the MPIN login screen calls them (named labels, listeners given
 * the dialog and the clicked view), on top of DialogUtils. A click dismisses the dialog.
 */
object MpinLoginDialogs {

    fun createDialogWithImage(
        context: Context,
        title: String,
        okButtonLabel: String,
        cancelButtonLabel: String,
        cancelable: Boolean,
        okButtonListener: (Dialog?, View?) -> Unit,
        cancelButtonListener: (Dialog?, View?) -> Unit
    ): Dialog {
        var dialog: Dialog? = null
        dialog = DialogUtils.createDialogWithImage(
            context, null, title, null, okButtonLabel, cancelButtonLabel, cancelable,
            { view -> okButtonListener(dialog, view) }, { view -> cancelButtonListener(dialog, view) },
            null, false, true, false, false, 0
        )
        return dialog
    }

    fun createProgressDialogDefault(context: Context, message: String): Dialog =
        DialogUtils.createProgressDialogDefault(context, message)
}

package app.transaction.receipt

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.dialog.DialogUtils as Dialogs
import coroutine.support.TransactionFormUtils

/**
 * The dialog and view helpers of the receipt screen (DialogUtils, with Kotlin parameter names), which
 * the screen imports as DialogUtils.
 */
object ReceiptDialogs {
    fun createProgressDialogDefault(context: Context, message: String): Dialog =
        Dialogs.createProgressDialog(context, message, false)

    /**
     * A dialog with an optional image and title showing message, with a button labelled
     * positiveButtonLabel; the callbacks run on the positive and negative buttons.
     */
    fun createDialogWithImage(
        context: Context,
        image: Int? = null,
        title: String? = null,
        message: String,
        positiveButtonLabel: String,
        isCancelable: Boolean = false,
        positiveButtonClickCallback: (() -> Unit)? = null,
        negativeButtonClickCallback: (() -> Unit)? = null,
    ): Dialog = Dialogs.createDialogWithImage(
        context, image, title, message, positiveButtonLabel, null, isCancelable,
        positiveButtonClickCallback?.let { callback -> View.OnClickListener { callback() } },
        negativeButtonClickCallback?.let { callback -> View.OnClickListener { callback() } },
        null, false, false, false, false, 0
    )

    fun enable(view: View) = Dialogs.enable(view)

    fun gone(view: View) = Dialogs.gone(view)

    fun show(view: View) = Dialogs.show(view)

    fun invisible(view: View) = Dialogs.invisible(view)

    /** Enables or disables view; with collapseEmpty a disabled view is also dimmed. */
    fun setEnabledWithAlpha(view: View, isEnabled: Boolean, collapseEmpty: Boolean = false) =
        Dialogs.setEnabledWithAlpha(view, isEnabled, collapseEmpty)
}

/** The receipt rows (TransactionFormUtils.addReceiptRow), which the screen imports as TransactionFormUtils. */
object ReceiptRows {
    /** Adds a label and value row to container; with clipboardCallback the row has a copy button. */
    fun addReceiptRow(container: LinearLayout, label: String, value: String, clipboardCallback: View.OnClickListener?) =
        TransactionFormUtils.addReceiptRow(layout = container, title = label, value = value, onCopyListener = clipboardCallback)
}

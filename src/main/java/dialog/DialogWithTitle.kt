package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat

/**
 * Builds and shows a plain alert: an optional title, the message (read as HTML when
 * [isMessageHtml]), a positive button and, when labelled, a negative one. Each action receives the
 * dialog and the button, as DialogInterface.OnClickListener does; the dialog closes after a click.
 */
fun Context.createDialogWithTitle(
    title: String? = null,
    message: String,
    positiveButtonLabel: String,
    negativeButtonLabel: String? = null,
    isMessageHtml: Boolean = false,
    positiveBtnAction: ((DialogInterface?, Int) -> Unit)? = null,
    negativeBtnAction: ((DialogInterface?, Int) -> Unit)? = null,
    isCancelable: Boolean = false,
    isCancelableOnTouchOutside: Boolean = false
): AlertDialog {
    val builder = AlertDialog.Builder(this)
        .setMessage(
            if (isMessageHtml) HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY) else message
        )
        .setPositiveButton(positiveButtonLabel) { dialog, which -> positiveBtnAction?.invoke(dialog, which) }
        .setCancelable(isCancelable)
    if (title != null) builder.setTitle(title)
    if (negativeButtonLabel != null) {
        builder.setNegativeButton(negativeButtonLabel) { dialog, which -> negativeBtnAction?.invoke(dialog, which) }
    }
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside)
    dialog.show()
    return dialog
}

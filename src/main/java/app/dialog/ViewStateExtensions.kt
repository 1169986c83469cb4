package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * View-state helpers and the dialog builder in the parameter names the transaction screens use.
 */

/** Enables or disables the view and dims it while disabled. */
fun View.setEnabledWithAlphaDefault(isEnabled: Boolean) = DialogUtils.setEnabledWithAlpha(this, isEnabled, true)

/** Shows the view when isShown, otherwise removes it from the layout. */
fun View.setShown(isShown: Boolean) = DialogUtils.setVisibleOrGone(this, isShown)

fun View.visible() = DialogUtils.show(this)

fun View.disableView() = DialogUtils.disable(this)

/**
 * A dialog with an optional image: content is its message, cancellable whether back or an outside
 * touch closes it (cancelOnTouchOutside also allows that), showImmediately shows it at once; a
 * button tap closes it too.
 */
fun Context.createDialogWithImage(
    image: Int? = null,
    title: String? = null,
    content: String,
    positiveButtonTitle: String,
    negativeButtonTitle: String? = null,
    cancellable: Boolean = true,
    positiveButtonListener: View.OnClickListener? = null,
    negativeButtonListener: View.OnClickListener? = null,
    cancelOnTouchOutside: Boolean = false,
    showImmediately: Boolean = false
): Dialog = DialogUtils.createDialogWithImage(
    this, image, title, content, positiveButtonTitle, negativeButtonTitle, cancellable || cancelOnTouchOutside,
    positiveButtonListener, negativeButtonListener, null, showImmediately, true, false, false, 0
)

/** A dialog showing message with one button labelled button; a tap runs positive. */
fun Context.createDialogWithImage(message: String, button: String, positive: () -> Unit): Dialog =
    DialogUtils.createDialogWithImage(
        this, null, null, message, button, null, false,
        View.OnClickListener { positive() }, null, null, false, true, false, false, 0
    )

/*
 * Extension functions on Context, Dialog, View and TextView that each forward to one DialogUtils
 * method, filling in what their callers leave out. @file:JvmName makes Java see them as static
 * methods of DialogExtensions that take the receiver first.
 */
@file:JvmName("DialogExtensions")

package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

// Kotlin forms of the DialogUtils builders and view helpers, with the defaults their callers
// leave out.

fun Context.createProgressDialog(message: String, isCancelable: Boolean = false): Dialog =
    DialogUtils.createProgressDialog(this, message, isCancelable)

@JvmName("createProgressDialogDefaultOf")
fun Context.createProgressDialogDefault(message: String): Dialog =
    DialogUtils.createProgressDialog(this, message, false)

/**
 * This is the form without a receiver, for callers that pass the context explicitly. Like the one
 * above, it fixes isCancelable to false.
 */
fun createProgressDialogDefault(context: Context, message: String): Dialog =
    DialogUtils.createProgressDialog(context, message, false)

/**
 * title has a default but comes before required parameters, so a Kotlin caller that leaves it out
 * must name the arguments that follow. The trailing 0 is always passed as is.
 */
fun Context.createSimpleDialog(
    title: String = "",
    message: String,
    positiveBtnText: String,
    negativeBtnText: String,
    isCancelable: Boolean = false,
    onPositiveBtnClick: View.OnClickListener?,
    onNegativeBtnClick: View.OnClickListener?
): Dialog = DialogUtils.createSimpleDialog(
    this, title, message, positiveBtnText, negativeBtnText, isCancelable,
    onPositiveBtnClick, onNegativeBtnClick, 0
)

/**
 * Each argument goes to DialogUtils in the same order, followed by a fixed 0. image, title, the
 * listeners and featureTexts default to null, and every flag defaults to false.
 */
fun Context.createDialogWithImage(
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
    this, image, title, message, positiveBtnText, negativeBtnText, isCancelable,
    onPositiveBtnClick, onNegativeBtnClick, featureTexts, showDialog, dismissOnClick,
    showErrorIcon, isHtmlMessage, 0
)

/**
 * The one-button form (title, btnOne, btnOneClick): the dialog is built, shown and dismissed on
 * click; btnOneClick runs after the dismissal.
 */
fun Context.createDialogWithImage(
    title: String? = null,
    btnOne: String,
    btnOneClick: () -> Unit = {},
    isCancelable: Boolean = false,
    isCanceledOnTouchOutside: Boolean = false,
    image: Int? = null,
    message: String = "",
): Dialog = DialogUtils.createDialogWithImage(
    this, image, title, message, btnOne, null, isCancelable,
    View.OnClickListener { btnOneClick() }, null, null, true, true, false, false, 0
).also { it.setCanceledOnTouchOutside(isCanceledOnTouchOutside) }

fun Context.createSingleCloseDialog(
    title: String,
    message: String,
    onPositiveBtnClick: View.OnClickListener?
): Dialog = DialogUtils.createSingleCloseDialog(this, title, message, onPositiveBtnClick)

fun Context.showMessage(message: String) = DialogUtils.showMessage(this, message)

/**
 * isShow is handed to DialogUtils.setDialogShown unchanged.
 */
fun Dialog.setDialogShown(isShow: Boolean) = DialogUtils.setDialogShown(this, isShow)

fun View.show() = DialogUtils.show(this)

fun View.gone() = DialogUtils.gone(this)

/**
 * hide makes the same call as gone, not invisible, so the view also gives up its layout space.
 */
fun View.hide() = DialogUtils.gone(this)

/**
 * showIf and setVisibleOrGone below make the identical call.
 */
fun View.showIf(condition: Boolean) = DialogUtils.setVisibleOrGone(this, condition)

fun View.invisible() = DialogUtils.invisible(this)

fun View.enable() = DialogUtils.enable(this)

fun View.disable() = DialogUtils.disable(this)

fun View.setVisibleOrGone(isVisible: Boolean) = DialogUtils.setVisibleOrGone(this, isVisible)

fun View.setVisibleOrInvisible(isVisible: Boolean) = DialogUtils.setVisibleOrInvisible(this, isVisible)

/**
 * setAlpha defaults to false here, whereas setEnabledWithAlphaDefault in ViewStateExtensions.kt
 * always passes true.
 */
fun View.setEnabledWithAlpha(isEnabled: Boolean, setAlpha: Boolean = false) =
    DialogUtils.setEnabledWithAlpha(this, isEnabled, setAlpha)

fun TextView.underline() = DialogUtils.underline(this)

fun TextView.strikeThrough() = DialogUtils.strikeThrough(this)

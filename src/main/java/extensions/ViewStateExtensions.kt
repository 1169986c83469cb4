package extensions

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils
import app.dialog.createProgressDialog as progressDialog

/*
 * View-state and dialog helpers (the ones of app.dialog) under the package the transaction and
 * transaction history screens import them from.
 */

/** A progress dialog showing message; not cancellable unless isCancelable. */
fun Context.createProgressDialog(message: String, isCancelable: Boolean = false): Dialog = progressDialog(message, isCancelable)

/** Shows the dialog when isShow, otherwise dismisses it. */
fun Dialog.setDialogShown(isShow: Boolean) = DialogUtils.setDialogShown(this, isShow)

fun View.show() = DialogUtils.show(this)

fun View.hide() = DialogUtils.gone(this)

fun View.enable() = DialogUtils.enable(this)

fun View.disable() = DialogUtils.disable(this)

/** Enables or disables the view; with setAlpha a disabled view is drawn at half opacity. */
fun View.setEnabledWithAlpha(isEnabled: Boolean, setAlpha: Boolean = false) = DialogUtils.setEnabledWithAlpha(this, isEnabled, setAlpha)

/** Enables or disables the view and dims it while disabled. */
fun View.setEnabledWithAlphaDefault(isEnabled: Boolean) = DialogUtils.setEnabledWithAlpha(this, isEnabled, true)

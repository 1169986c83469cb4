/*
 * Forwards visibility and progress-dialog calls to DialogUtils.
 */
package views

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogUtils

/**
 * The same DialogUtils.show call as show2.
 */
fun View.visible() = DialogUtils.show(this)

/**
 * Visible when [condition] holds, gone otherwise.
 */
fun View.visibleIf(condition: Boolean) = DialogUtils.setVisibleOrGone(this, condition)

/**
 * isCancelable is passed through unchanged.
 */
fun createProgressDialog(context: Context, message: String, isCancelable: Boolean): Dialog =
    DialogUtils.createProgressDialog(context, message, isCancelable)

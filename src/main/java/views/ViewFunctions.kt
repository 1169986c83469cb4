package views

import android.view.View
import app.dialog.DialogUtils

/*
 * View-state helpers (as in app.dialog and app.form), by the package the form builders import them from.
 */

/** Enables or disables the view without changing how it looks. */
fun View.enable(isEnabled: Boolean) {
    this.isEnabled = isEnabled
}

fun View.gone() = DialogUtils.gone(this)

fun View.invisible() = DialogUtils.invisible(this)

/** Shows the view (VISIBLE). */
fun View.show2() = DialogUtils.show(this)

/** Enables the view; with dim, a disabled view is also drawn at half opacity. */
fun View.setEnabledState(isEnabled: Boolean, dim: Boolean) = DialogUtils.setEnabledWithAlpha(this, isEnabled, dim)

fun View.visibleOrGone(isVisible: Boolean) = DialogUtils.setVisibleOrGone(this, isVisible)

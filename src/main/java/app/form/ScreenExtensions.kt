package app.form

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.dialog.DialogUtils

/**
 * View and screen helpers of the transaction screens.
 */



fun View.visibleOrGone(isVisible: Boolean) = DialogUtils.setVisibleOrGone(this, isVisible)

/** True when every one of permissions is granted (see app.permission.hasPermissions). */
fun Context.hasPermissions(permissions: List<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }



/** Enables or disables the view without changing how it looks. */
fun View.enable(isEnabled: Boolean) {
    this.isEnabled = isEnabled
}

/** Enables the view; with dim, a disabled view is also drawn at half opacity. */
fun View.setEnabledState(isEnabled: Boolean, dim: Boolean) = DialogUtils.setEnabledWithAlpha(this, isEnabled, dim)


/** Hides the soft keyboard that view is typing into. */
fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}


package app.form

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.dialog.DialogUtils

/**
 * View and screen helpers of the transaction screens.
 */

/** Enables or disables the view and dims it while disabled. */
fun View.setEnabledWithAlphaDefault(isEnabled: Boolean) = DialogUtils.setEnabledWithAlpha(this, isEnabled, true)

/** Shows the view when isShown, otherwise removes it from the layout. */
fun View.setShown(isShown: Boolean) = DialogUtils.setVisibleOrGone(this, isShown)

fun View.visibleOrGone(isVisible: Boolean) = DialogUtils.setVisibleOrGone(this, isVisible)

fun View.visible() = DialogUtils.show(this)

fun View.disableView() = DialogUtils.disable(this)

/** Enables or disables the view without changing how it looks. */
fun View.enable(isEnabled: Boolean) {
    this.isEnabled = isEnabled
}

/** Enables the view; with dim, a disabled view is also drawn at half opacity. */
fun View.setEnabledState(isEnabled: Boolean, dim: Boolean) = DialogUtils.setEnabledWithAlpha(this, isEnabled, dim)

/** Navigates from this fragment's nav host with directions. */
fun Fragment.navigateTo(directions: NavDirections) = findNavController().navigate(directions)

/** Hides the soft keyboard that view is typing into. */
fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** True when every one of permissions is granted. */
fun Context.hasPermissions(permissions: List<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

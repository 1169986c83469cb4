/*
 * Drives the Robolectric-built auth activity through the walkthrough, login and MPIN screens by
 * clicking views and then waiting, through waitFor, for the navigation destination or view state
 * the next step needs. destination reads the nav host's current screen id, which most of the waits
 * compare against. mpinScreenOf chains the walkthrough, the mobile number entry and Next, and
 * returns on the MPIN login screen, where typeMpin can enter a code.
 */
package testsupport

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import net.dorromex.app.R
import net.dorromex.auth.presentation.AuthActivity
import org.robolectric.Robolectric

/**
 * Null while the nav controller has no current destination; the cast throws if nav_host_fragment
 * holds anything but a NavHostFragment.
 */
fun AuthActivity.destination(): Int? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

/** Walkthrough, last page, then the given button. */
fun AuthActivity.openFromWalkthrough(button: Int) {
    // Also waits for more than one tab, so the skip tap comes after the pages are loaded; a
    // missing tab layout counts as zero tabs.
    waitFor("the walkthrough pages") { destination() == R.id.walkthroughFragment && (findViewById<TabLayout>(R.id.tl_walkthrough)?.tabCount ?: 0) > 1 }
    findViewById<View>(R.id.tv_skip).performClick()
    // The button can exist before it shows, so the wait is on its visibility, not on its presence.
    waitFor("the last page") { findViewById<View>(button)?.visibility == View.VISIBLE }
    findViewById<View>(button).performClick()
}

/** From the launcher: the walkthrough's log-in, [number], Next: the MPIN screen. */
fun mpinScreenOf(number: String): AuthActivity = Robolectric.buildActivity(AuthActivity::class.java).setup().get().apply {
    openFromWalkthrough(R.id.btn_login)
    waitFor("the login screen") { destination() == R.id.fragment_login }
    findViewById<EditText>(R.id.et_mobile_number).setText(number)
    // Waits for the button to become enabled after the number is set, then clicks it.
    waitFor("the Next button") { findViewById<View>(R.id.btn_login).isEnabled }
    findViewById<View>(R.id.btn_login).performClick()
    waitFor("the MPIN screen") { destination() == R.id.fragment_mpin_login }
}

/** Types [pin] on the MPIN keypad. */
fun AuthActivity.typeMpin(pin: String) {
    val keys = listOf(R.id.bt_number_0, R.id.bt_number_1, R.id.bt_number_2, R.id.bt_number_3, R.id.bt_number_4,
        R.id.bt_number_5, R.id.bt_number_6, R.id.bt_number_7, R.id.bt_number_8, R.id.bt_number_9)
    // Each character's offset from '0' picks the key, so '3' gives index 3; a non-digit falls
    // outside 0..9 and throws.
    pin.forEach { findViewById<View>(keys[it - '0']).performClick() }
}

/** On the MPIN set-up: [mpin], then again to confirm it. */
fun AuthActivity.setNewMpin(mpin: String) {
    findViewById<EditText>(R.id.pv_mpin).setText(mpin)
    // The field clearing marks the move to the confirmation step, so the second setText is not
    // typed into the first entry.
    waitFor("the MPIN confirmation") { findViewById<EditText>(R.id.pv_mpin).text.isNullOrEmpty() }
    findViewById<EditText>(R.id.pv_mpin).setText(mpin)
}

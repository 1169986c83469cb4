package net.dorromex.transaction_form.presentation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import net.dorromex.app.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend
import testsupport.edits
import testsupport.logIn
import testsupport.seeText
import testsupport.tap
import testsupport.texts
import testsupport.visibleTexts
import testsupport.waitFor
import java.time.Duration

/** The checkout steps a person takes, shared by the tests of the areas that route through TransactionActivity. */
internal object CheckoutSteps {
    const val MOBILE = "09171112222"
    const val MPIN = "135790"

    /** The field errors shown under [v]. */
    fun errors(v: View): List<String> =
        listOfNotNull((v as? com.google.android.material.textfield.TextInputLayout)?.error?.toString(), (v as? EditText)?.error?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { errors(g.getChildAt(it)) } } ?: emptyList())

    fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { visibleTexts(it) }.orEmpty()

    /** [screen] as the seeded user, logged in, opens it. */
    fun <T : Activity> openLoggedIn(screen: Class<T>): T {
        logIn(MOBILE, MPIN)
        return Robolectric.buildActivity(screen).setup().get()
    }

    /** Lets the screen's own delays (debounces, timers) run. */
    fun later(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The checkout that [from] starts; [text], when given, is tapped until it does (a row can ignore taps while it loads). */
    fun checkout(from: Activity, text: String? = null): Activity {
        var form: android.content.Intent? = null
        waitFor("the checkout started") {
            text?.let { tap(from, it) }
            form = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == TransactionActivity::class.java.name }; form != null
        }
        return Robolectric.buildActivity(TransactionActivity::class.java, form).setup().get()
    }

    /** Fills the form's visible fields in order and taps Next. */
    fun fillForm(checkout: Activity, vararg values: String) {
        val root = checkout.window.decorView
        waitFor("the form in ${visibleTexts(root)}") { root.edits().size >= values.size }
        root.edits().zip(values).forEach { (field, value) -> field.setText(value) }
        tap(checkout, "Next")
    }

    /** On the summary showing [summaryShows], goes on to the OTP screen. */
    fun toOtp(checkout: Activity, summaryShows: String) {
        seeText(checkout, summaryShows)
        checkout.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the OTP screen in ${texts(checkout)}") { checkout.findViewById<View>(R.id.pv_passcode)?.isShown == true }
    }

    fun enterOtp(checkout: Activity, otp: String) {
        checkout.findViewById<EditText>(R.id.pv_passcode).setText(otp)
        checkout.findViewById<View>(R.id.btn_next).performClick()
    }

    /** From the summary, with the OTP the backend sent by SMS on the way to the OTP screen, to the receipt ([until]). */
    fun confirm(checkout: Activity, summaryShows: String, backend: StandInBackend, until: String? = "DMX") {
        toOtp(checkout, summaryShows)
        enterOtp(checkout, backend.lastOtp(MOBILE)!!)
        until?.let { seeText(checkout, it) }
    }
}

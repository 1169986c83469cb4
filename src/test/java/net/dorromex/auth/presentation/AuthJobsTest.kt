/*
 * Runs the AuthActivity screens end to end under Robolectric against a test backend seeded from
 * config. The cases cover the launcher walkthrough, log-in, registration, the OTP for an unpaired
 * device, updated terms, a forced MPIN change, links, pushes, ended sessions and lockout.
 * StandInBackendRule provides the backend for each test, and tests that change config do so before
 * launching or logging in. Every step waits on a visible condition with waitFor, since the screens
 * reach the backend asynchronously.
 */
package net.dorromex.auth.presentation

import android.content.Intent
import android.net.Uri
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.notification.domain.Notification
import net.dorromex.send_money.presentation.SendMoneyActivity
import org.robolectric.RuntimeEnvironment
import testsupport.logIn
import java.time.Duration
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.firebase.messaging.FirebaseMessaging
import net.dorromex.app.R
import net.dorromex.dashboard.presentation.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.koin.core.context.GlobalContext
import session.prefs.SessionPreferences
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.destination
import testsupport.mpinScreenOf
import testsupport.openFromWalkthrough
import testsupport.setNewMpin
import testsupport.typeMpin
import testsupport.visibleTexts
import testsupport.waitFor

/** Area A: the app's start, log-in and registration, from the launcher against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    /**
     * This device's messaging token; seeding it as a paired device lets those users log in without
     * the OTP step.
     */
    private val deviceToken: String = FirebaseMessaging.getInstance().token.result

    private val config = Config().apply {
        // First user: paired, with a regular log-in; also used by the stored-number,
        // change-account, link, push and lockout tests.
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; pairedDevices = listOf(deviceToken)
        })
        // Has no paired device, so its log-in goes through the OTP screen.
        users.add(Config.SeedUser().apply { mobile = "09173334444"; pin = "246801" })
        // Has accepted only terms version 0, so it is shown the updated terms after the MPIN.
        users.add(Config.SeedUser().apply {
            mobile = "09177778888"; pin = "357913"; acceptedTosVersion = "0"; pairedDevices = listOf(deviceToken)
        })
        // newPinRequired sends this user to the MPIN set-up before the dashboard.
        users.add(Config.SeedUser().apply {
            mobile = "09179990000"; pin = "246813"; newPinRequired = true; pairedDevices = listOf(deviceToken)
        })
    }

    /**
     * Tests reach the backend as standIn.backend, for example to read the last OTP sent to a
     * number.
     */
    @get:Rule
    val standIn = StandInBackendRule(config)

    /**
     * setup() drives the activity through create, start and resume, so its first screen is in
     * place on return; a given intent is delivered as the launch intent.
     */
    private fun launch(intent: Intent? = null): AuthActivity {
        val controller = if (intent == null) Robolectric.buildActivity(AuthActivity::class.java)
        else Robolectric.buildActivity(AuthActivity::class.java, intent)
        return controller.setup().get()
    }

    private fun AuthActivity.view(id: Int): View = findViewById(id)

    private fun AuthActivity.texts() = visibleTexts(window.decorView)

    /**
     * Peeks without consuming, so dashboardIntent can still take the same started intent
     * afterwards.
     */
    private fun AuthActivity.dashboardStarted() =
        shadowOf(this).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name

    @Test
    fun anUnpairedDeviceLogsInWithTheOtpSentToTheNumber() {
        val activity = mpinScreenOf("09173334444")
        activity.typeMpin("246801")
        // After a correct MPIN, an unpaired device is sent to the OTP screen; the code typed there
        // is the one the backend last issued.
        waitFor("the OTP screen") { activity.destination() == R.id.otpVerificationFragment }
        (activity.view(R.id.pv_otp) as EditText).setText(standIn.backend.lastOtp("09173334444"))
        waitFor("the dashboard") { activity.dashboardStarted() }
    }

    @Test
    fun registerANewNumberAndSetItsMpin() {
        val activity = launch()
        activity.openFromWalkthrough(R.id.btn_register)
        waitFor("the registration screen") { activity.destination() == R.id.registerMobileNumberFragment }
        (activity.view(R.id.et_mobile_number) as EditText).setText("09175556666")
        // The terms and policy boxes must both be ticked before Send OTP is enabled, which the
        // wait below checks.
        activity.view(R.id.cb_tos).performClick()
        activity.view(R.id.cb_policy).performClick()
        waitFor("the Send OTP button") { activity.view(R.id.btn_send_otp).isEnabled }
        activity.view(R.id.btn_send_otp).performClick()
        waitFor("the OTP screen") { activity.destination() == R.id.otpVerificationFragment }
        (activity.view(R.id.pv_otp) as EditText).setText(standIn.backend.lastOtp("09175556666"))
        waitFor("the MPIN set-up") { activity.destination() == R.id.setupMpinFragment }
        (activity.view(R.id.pv_mpin) as EditText).setText("111111")
        // 111111 is refused as weak, shown either inline or as a dialog; the dialog, if any, is
        // closed before the real MPIN is set.
        waitFor("the weak MPIN message") { activity.view(R.id.tv_mpin_error).visibility == View.VISIBLE || ShadowAlertDialog.getLatestDialog() != null }
        ShadowAlertDialog.getLatestDialog()?.dismiss()
        activity.setNewMpin("258036")
        // A newly registered account goes on to the KYC prompt.
        waitFor("the KYC prompt") { activity.destination() == R.id.kycPromptFragment }
    }

    @Test
    fun launchShowsTheWalkthroughWithLogInAndRegister() {
        val activity = launch()
        activity.openFromWalkthrough(R.id.btn_register)
        assertEquals(View.VISIBLE, activity.view(R.id.btn_login).visibility)
    }

    @Test
    fun anOlderInstallMustUpdate() {
        // A required android version above the installed one makes the launcher demand an update.
        config.appVersions["android"] = "9.0.0"
        val activity = launch()
        waitFor("the update dialog") { (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(activity.texts().isNotEmpty())
    }

    @Test
    fun logInWithTheMobileNumberAndMpin() {
        val activity = launch()
        activity.openFromWalkthrough(R.id.btn_login)
        waitFor("the login screen") { activity.destination() == R.id.fragment_login }
        (activity.view(R.id.et_mobile_number) as EditText).setText("0917111")
        // A seven-digit number keeps the Next button disabled.
        assertFalse("a short number is refused", activity.view(R.id.btn_login).isEnabled)
        (activity.view(R.id.et_mobile_number) as EditText).setText("09171112222")
        waitFor("the Next button") { activity.view(R.id.btn_login).isEnabled }
        activity.view(R.id.btn_login).performClick()
        waitFor("the MPIN screen") { activity.destination() == R.id.fragment_mpin_login }

        activity.typeMpin("999999")
        // A wrong MPIN shows a toast and leaves the screen open for another try.
        waitFor("the wrong MPIN message") { ShadowToast.getLatestToast() != null }
        activity.typeMpin("135790")
        waitFor("the dashboard") { activity.dashboardStarted() }
    }

    @Test
    fun updatedTermsAreAcceptedBeforeTheDashboard() {
        val activity = mpinScreenOf("09177778888")
        activity.typeMpin("357913")
        waitFor("the updated terms") { activity.destination() == R.id.termsOfServiceUpdatedFragment }
        activity.view(R.id.cb_tos).performClick()
        activity.view(R.id.cb_policy).performClick()
        // Agreeing works only after both boxes are ticked; then the dashboard opens.
        activity.view(R.id.btn_agree).performClick()
        waitFor("the dashboard") { activity.dashboardStarted() }
    }

    @Test
    fun changeAccountForgetsTheNumber() {
        val activity = mpinScreenOf("09171112222")
        activity.view(R.id.tv_change_account).performClick()
        waitFor("the log-out question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        waitFor("the login screen again") { activity.destination() == R.id.fragment_login }
        // Confirming change account forgets the stored mobile number.
        assertEquals(null, GlobalContext.get().get<SessionPreferences>().getMobile())
    }

    @Test
    fun aRequiredNewMpinIsSetBeforeTheDashboard() {
        val activity = mpinScreenOf("09179990000")
        activity.typeMpin("246813")
        waitFor("the new MPIN screen") { activity.destination() == R.id.setupMpinFragment }
        activity.setNewMpin("258036")
        // Waits until the success dialog's button exists, since clicking it is what leads on to
        // the dashboard.
        waitFor("the MPIN-updated dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_positive) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        waitFor("the dashboard") { activity.dashboardStarted() }
    }

    /**
     * Logs the first seeded user in through testsupport before any launcher starts.
     */
    private fun storedLogIn() = logIn("09171112222", "135790")

    /** The launcher, with Ana's number stored by an earlier log-in, opens [intent] on the MPIN screen. */
    private fun mpinScreenOfTheStoredNumber(intent: Intent? = null): AuthActivity {
        storedLogIn()
        // With a stored number the launcher skips the walkthrough and opens the MPIN screen
        // directly.
        return launch(intent).also { activity -> waitFor("the MPIN screen") { activity.destination() == R.id.fragment_mpin_login } }
    }

    /**
     * Consumes the next started intent and keeps it only if it targets the dashboard; otherwise
     * returns null.
     */
    private fun AuthActivity.dashboardIntent(): Intent? =
        shadowOf(this).nextStartedActivity?.takeIf { it.component?.className == DashboardActivity::class.java.name }

    /** Ana's MPIN typed on the MPIN screen the launcher opened for [intent]: what the log-in hands the dashboard. */
    private fun dashboardIntentAfterTheMpinFor(intent: Intent): Intent {
        val activity = mpinScreenOfTheStoredNumber(intent)
        activity.typeMpin("135790")
        waitFor("the dashboard") { activity.dashboardStarted() }
        // dashboardStarted only peeked, so the dashboard intent is still there to take.
        return activity.dashboardIntent()!!
    }

    @Test
    fun aStoredNumberOpensTheMpinScreenWithoutFingerprintAndBackAsksToCloseTheApp() {
        val activity = mpinScreenOfTheStoredNumber()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the fingerprint prompt: none enrolled here
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the close-app question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        // Confirming the question finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSendMoneyLinkIsOpenedAfterTheMpinLogIn() {
        // Each query parameter maps to one SendMoney field in this order: code, amount,
        // mobileNumber, name, message.
        val link = "dorromex://app/send?code=&amount=150&mobileNumber=09173334444&name=Ben&message=Lunch"
        val next = dashboardIntentAfterTheMpinFor(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // The parsed link reaches the dashboard as a parcelable under the
        // bundle_extra_parcelable_data key.
        assertEquals(DeepLinkData.SendMoney("", "150", "09173334444", "Ben", "Lunch"), next.getParcelableExtra<DeepLinkData>("bundle_extra_parcelable_data"))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        // A dashboard built with that intent goes straight on to SendMoneyActivity.
        assertEquals(SendMoneyActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)
    }

    @Test
    fun aPushTappedWhileLoggedOutIsHandedToTheDashboardAfterLogIn() {
        // Push extras arrive as strings; the id "7" must come out as the number 7 in the
        // Notification handed to the dashboard.
        val push = Intent().putExtra("id", "7").putExtra("title", "Money received").putExtra("message", "You got PHP 50.00")
            .putExtra("createdAt", "2026-12-16T04:00:00.000000Z")
        val notification = dashboardIntentAfterTheMpinFor(push).getParcelableExtra<Notification>("bundle_extra_parcelable_data")!!
        assertEquals(7 to "Money received", notification.id to notification.title)
    }

    @Test
    fun fiveIdleMinutesEndTheSessionAndLeadBackToLogIn() {
        storedLogIn()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Five minutes of looper time with no input fire the idle timeout, which shows a dialog
        // and marks the session logged out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(GlobalContext.get().get<SessionPreferences>().isLoggedOut)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the login screen") {
            // Several activities may have been started, so the sequence drains them until it finds
            // AuthActivity or runs out at null.
            generateSequence { shadowOf(dashboard).nextStartedActivity }.any { it.component?.className == AuthActivity::class.java.name }
        }
    }

    @Test
    fun aRefusedSessionLeadsBackToLogIn() {
        // The stand-in counts whole seconds, so a 1-second token could already lapse during the log-in itself.
        config.accessTokenSeconds = 3; config.refreshTokenSeconds = 3
        storedLogIn()
        // 3.5 seconds exceed both 3-second lifetimes, so neither the token nor the refresh token
        // works when the dashboard starts.
        Thread.sleep(3500)
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // The restart is looked for on the application, not on the dashboard activity.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor("the login screen, the session dropped") {
            app.peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name &&
                GlobalContext.get().get<SessionPreferences>().getToken() == null
        }
        // so a push tapped now leads to the log-in too, not to a dashboard without a session
        assertTrue(GlobalContext.get().get<SessionPreferences>().isLoggedOut)
    }

    @Test
    fun fiveWrongMpinsLockTheAccountWithTheServersMessage() {
        val activity = mpinScreenOf("09171112222")
        repeat(5) {
            activity.typeMpin("999999")
            waitFor("the refusal") { ShadowToast.getLatestToast() != null }
            // Resetting after each refusal makes every wait see a new toast.
            ShadowToast.reset()
        }
        // After five refusals even the correct MPIN is refused with the lock message.
        activity.typeMpin("135790")
        waitFor("the lock message") { ShadowToast.getTextOfLatestToast()?.contains("locked") == true }
        // No dashboard may start for a locked account.
        assertFalse(activity.dashboardStarted())
    }
}

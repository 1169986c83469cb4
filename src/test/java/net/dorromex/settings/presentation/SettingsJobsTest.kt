/*
 * Drives the settings screens under Robolectric against a backend that the rule seeds with one
 * user, whose paired devices are this device's push token and one other entry. Each test logs in
 * through the real log-in call, builds SettingsActivity (or reaches it from the dashboard drawer),
 * opens a settings row by its visible title and waits for the matching nav destination. It then
 * acts on views and checks dialogs, toasts, a stored preference, the linked-device count or the
 * status of a later log-in. Requests finish asynchronously, so every check after an action goes
 * through waitFor, which polls until its condition holds.
 */
package net.dorromex.settings.presentation

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import net.dorromex.app.DorroMexMessagingService
import net.dorromex.app.R
import net.dorromex.core.data.network.repository.Status
import net.dorromex.dashboard.presentation.DashboardActivity
import net.dorromex.otp.presentation.OtpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import session.prefs.SessionPreferences
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.logIn
import testsupport.visibleTexts
import testsupport.waitFor

/** Area O: settings (MPIN, SMS alerts, security questions, linked devices), after a real log-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * The token is read straight from the task's result; putting it among the seeded paired
     * devices is what lets the backend see this device as one of the user's.
     */
    private val device: String = FirebaseMessaging.getInstance().token.result

    /**
     * The seeded pin is the MPIN the tests log in and change with.
     */
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; pairedDevices = listOf(device, "old-tablet")
        })
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh rule and this seed
     * again; standIn.backend is read later for the OTP it sent.
     */
    @get:Rule
    val standIn = StandInBackendRule(config)

    /**
     * Logs in first so the activity opens with a session; setup() runs create, start and resume.
     */
    private fun open(): SettingsActivity {
        logIn("09171112222", "135790")
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    /**
     * Null until the graph has a destination; openRow and the tests compare it with fragment ids.
     */
    private fun SettingsActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /**
     * Scrolls first because a RecyclerView binds holders only for positions it lays out; without
     * the wait the lookup below returns null and the !! throws.
     */
    private fun SettingsActivity.row(list: Int, position: Int): View {
        findViewById<RecyclerView>(list).scrollToPosition(position)
        waitFor("row $position") { findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        return findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Clicks the first bound menu row whose visible texts include the title string, then waits
     * until navigation reaches destination; first throws if no bound row shows that title.
     */
    private fun SettingsActivity.openRow(title: Int, destination: Int) {
        val rows = findViewById<RecyclerView>(R.id.rv_settings)
        waitFor("the settings menu") { rows.childCount > 0 }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { visibleTexts(it).contains(getString(title)) }.performClick()
        waitFor("the screen") { destination() == destination }
    }

    /** Of the two linked devices, the old tablet's row, or ([oldTablet] false) this device's. */
    private fun SettingsActivity.linkedDevice(oldTablet: Boolean) = (0 until 2).map { row(R.id.rv_linked_devices, it) }
        .first { row -> visibleTexts(row).any { it.contains("old-tablet") } == oldTablet }

    /** Taps the unlink icon of the device [row] and says yes to the question. */
    private fun unlink(row: View) {
        // The question is a plain Dialog, not a DialogFragment, so it is found through
        // ShadowDialog.
        row.findViewById<View>(R.id.iv_unlink_device).performClick()
        waitFor("the unlink question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
    }

    /**
     * Sets the text directly, with no key events.
     */
    private fun SettingsActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Settings, Change MPIN: the [current], [new] and [confirm] MPINs typed and saved. */
    private fun changeMpin(current: String, new: String, confirm: String) = open().apply {
        openRow(R.string.title_change_mpin, R.id.changeMPinFragment)
        type(R.id.input_current, current); type(R.id.input_new, new); type(R.id.input_confirm, confirm)
        // Nothing waits for the answer here: callers wait for the dialog or field error they
        // expect, and apply hands back the activity so a test can retype.
        findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun changeTheMpinThenLogInWithTheNewOne() {
        // The current MPIN differs from the seeded one, so the first save must come back as the
        // incorrect-MPIN dialog.
        val activity = changeMpin("999999", "258036", "258036")
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("Incorrect MPIN") })
        ShadowDialog.getLatestDialog().dismiss()

        // Only the current field is retyped; the new and confirm fields keep their values from the
        // first try.
        activity.type(R.id.input_current, "135790")
        activity.findViewById<View>(R.id.btn_save).performClick()
        waitFor("the MPIN-updated dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_ok) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(activity.isFinishing)
        // A fresh log-in checks what the server stored: the old MPIN now fails and the new one
        // succeeds.
        assertEquals(Status.ERROR, logIn("09171112222", "135790").status)
        assertEquals(Status.SUCCESS, logIn("09171112222", "258036").status)
    }

    @Test
    fun turnOnSmsAlertsFromTheDashboardDrawer() {
        logIn("09171112222", "135790")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The drawer item starts SettingsActivity by intent instead of opening it in place.
        dashboard.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.action_settings, 0)
        // Drains started intents until the settings one; generateSequence ends at the first null,
        // and first throws if none matched.
        val started = generateSequence { shadowOf(dashboard).nextStartedActivity }.first { it.component?.className == SettingsActivity::class.java.name }
        // Built from the same intent, so any extras the drawer added carry over.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        activity.openRow(R.string.title_notification, R.id.notificationSettingFragment)
        activity.findViewById<CompoundButton>(R.id.sw_notification).performClick()
        waitFor("the confirmation") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.message_succeed) }
        // Reads the flag from the SessionPreferences Koin holds; the default false makes an
        // unwritten key fail the assertion.
        assertTrue(GlobalContext.get().get<SessionPreferences>().prefs.getBoolean(SessionPreferences.PrefKey.PREF_SMS_NOTIFICATION_ENABLED.name, false))
    }

    @Test
    fun answerThreeSecurityQuestions() {
        logIn("09171112222", "135790")
        // The controller is kept because recreate() replaces the activity, and controller.get()
        // then returns the new one.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        controller.get().openRow(R.string.title_security_questions, R.id.securityQuestionFragment)
        controller.get().findViewById<View>(R.id.btn_choose_questions).performClick()
        // The question list is a DialogFragment in a child fragment manager, so each fragment's
        // children are searched; being a function, it reads the current activity on every call.
        fun dialogs() = controller.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>()
        waitFor("the question list") { dialogs().isNotEmpty() }
        // Turning the phone re-creates the screen: the list closes, and its button opens it again.
        controller.recreate()
        // Runs the work the recreation queued on the main looper before checking that no list is
        // open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(dialogs().isEmpty())
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_choose_questions).performClick()
        waitFor("the question list again") { dialogs().isNotEmpty() }
        val dialog = dialogs().first()
        val choices = dialog.requireView().findViewById<RecyclerView>(R.id.rv_questions)
        // At least three rows must be laid out before getChildAt(0..2) is used.
        waitFor("the questions") { choices.childCount >= 3 }
        (0 until 3).forEach { (choices.getChildAt(it) as CheckBox).isChecked = true }
        (0 until 3).forEach { activity.row(R.id.rv_questions, it).findViewById<EditText>(R.id.et_answer).setText("Answer $it") }
        // Runs only after three questions are checked and each answer row has text.
        activity.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the settings menu again") { activity.destination() == R.id.settingsFragment }
        assertEquals(activity.getString(R.string.message_answers_submitted), ShadowToast.getTextOfLatestToast())
        val rows = activity.findViewById<RecyclerView>(R.id.rv_settings)
        // The row for security questions stays in the menu but is disabled once answered.
        waitFor("the answered row disabled") {
            (0 until rows.childCount).map { rows.getChildAt(it) }.any { visibleTexts(it).contains(activity.getString(R.string.title_security_questions)) && !it.isEnabled }
        }
    }

    @Test
    fun listAndUnlinkDevicesButNotThisOne() {
        val activity = open()
        activity.openRow(R.string.title_manage_linked_devices, R.id.linkedDevicesFragment)
        // The seed gives exactly two paired devices.
        waitFor("two devices") { activity.findViewById<RecyclerView>(R.id.rv_linked_devices).adapter?.itemCount == 2 }
        // This device's token is already paired, so linking is refused with a toast.
        activity.findViewById<View>(R.id.btn_link_device).performClick()
        waitFor("this device is linked already") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_device_already_linked) }
        // Unlinking the other entry leaves one device.
        unlink(activity.linkedDevice(oldTablet = true))
        waitFor("one device") { activity.findViewById<RecyclerView>(R.id.rv_linked_devices).adapter?.itemCount == 1 }
    }

    @Test
    fun linkThisDeviceWithAnOtpAfterItsPushTokenChanged() {
        val activity = open()
        // Calls the service's new-token callback, so the token the backend paired no longer
        // matches and linking this device takes the OTP route.
        Robolectric.buildService(DorroMexMessagingService::class.java).create().get().onNewToken("rotated-push-token")
        activity.openRow(R.string.title_manage_linked_devices, R.id.linkedDevicesFragment)
        activity.findViewById<View>(R.id.btn_link_device).performClick()
        // A var, because the waitFor lambda fills it while it polls.
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the OTP step") {
            request = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == OtpActivity::class.java.name }
            request != null
        }
        val otp = Robolectric.buildActivity(OtpActivity::class.java, request!!.intent).setup().get()
        waitFor("the OTP field") { otp.findViewById<EditText>(R.id.otp_input) != null }
        // Types the OTP the backend recorded for the user's mobile.
        otp.findViewById<EditText>(R.id.otp_input).setText(standIn.backend.lastOtp("09171112222"))
        otp.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("the OTP step to finish") { otp.isFinishing }
        // The OTP activity was built on its own, so its result is handed to the settings activity
        // by hand with the same request intent.
        shadowOf(activity).receiveResult(request!!.intent, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
        waitFor("the success screen") { activity.destination() == R.id.deviceLinkingSuccessFragment }
        assertEquals(Activity.RESULT_OK, shadowOf(otp).resultCode)
    }

    @Test
    fun aMismatchedNewMpinIsCaughtBeforeAnythingIsSent() {
        // The confirm MPIN differs from the new one by one digit.
        val activity = changeMpin("135790", "258036", "258037")
        assertEquals(activity.getString(R.string.msg_mpin_not_match), activity.findViewById<EditText>(R.id.input_confirm).error?.toString())
        // The old MPIN still logs in, so the server kept it.
        assertEquals(Status.SUCCESS, logIn("09171112222", "135790").status)
    }

    @Test
    fun theDeviceInUseCannotBeUnlinked() {
        val activity = open()
        activity.openRow(R.string.title_manage_linked_devices, R.id.linkedDevicesFragment)
        // Picks the row that does not mention the other device, so this device's.
        unlink(activity.linkedDevice(oldTablet = false))
        waitFor("the server's refusal") { ShadowToast.getTextOfLatestToast()?.contains("cannot unlink") == true }
        // The refusal leaves both devices listed.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_linked_devices).adapter?.itemCount)
    }
}

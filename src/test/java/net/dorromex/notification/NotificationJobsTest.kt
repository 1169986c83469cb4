/*
 * Tests push notifications, refresh of the push token, and the notification list and detail
 * screens, against the backend that StandInBackendRule provides. Three users are seeded, and two
 * of them are paired with this device's messaging token. Most tests first have the second user
 * send the first user money, which gives her notifications, and then drive the activities under
 * Robolectric. Each test waits for the screen state or the server state it expects. The raw HTTP
 * helpers must run after the right log-in, because the tests rely on the app's client acting for
 * whoever logged in last.
 */
package net.dorromex.notification

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import app.network2.ApiClientFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import net.dorromex.app.DorroMexMessagingService
import net.dorromex.app.R
import net.dorromex.auth.presentation.AuthActivity
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.data.network.repository.Status
import net.dorromex.dashboard.presentation.DashboardActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.logIn
import testsupport.visibleTexts
import testsupport.waitFor

/** Area N: pushes, the push token, and the notification centre, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    /**
     * The token is read straight from the Task's result without waiting, so the task has to be
     * complete already when the test class is built. The first two users are paired with this
     * value so that their log-ins from this device succeed.
     */
    private val device: String = FirebaseMessaging.getInstance().token.result

    /**
     * The third user is paired only with the literal "refreshed-push-token", so this device cannot
     * log in as that user until the messaging service reports that string as its token.
     */
    private val config = Config().apply {
        users.add(Config.SeedUser().apply { mobile = "09171112222"; pin = "135790"; firstName = "Ana"; pairedDevices = listOf(device) })
        users.add(Config.SeedUser().apply {
            mobile = "09173334444"; pin = "246801"; firstName = "Ben"; balance = 1000.0; pairedDevices = listOf(device)
        })
        users.add(Config.SeedUser().apply { mobile = "09175556666"; pin = "258036"; pairedDevices = listOf("refreshed-push-token") })
    }

    /**
     * The rule takes the seed config, so the users exist in the backend before each test starts.
     */
    @get:Rule
    val standIn = StandInBackendRule(config)

    /**
     * Sends a request through the app's own OkHttpClient taken from Koin, so the call carries the
     * same session as the screens under test. It is a GET when json is null and a POST of that
     * JSON otherwise, and the reply is parsed as a JSON object.
     */
    private fun call(path: String, json: String? = null): JSONObject {
        val http = GlobalContext.get().get<ApiClientFactory>().authClient.value.callFactory() as OkHttpClient
        val request = Request.Builder().url(CoreConstants.BASE_URL + path)
        if (json != null) request.post(json.toRequestBody("application/json".toMediaType()))
        // The reply body is forced non-null and must be a JSON object, or the test fails right
        // here.
        return JSONObject(http.newCall(request.build()).execute().body!!.string())
    }

    /** Ben sends Ana money from his wallet (each send writes Ana a notification), then Ana logs in. */
    private fun benSendsAna(vararg amounts: Int) {
        logIn("09173334444", "246801")
        for (amount in amounts) {
            // The generated code is the only link between this call and the confirm call that
            // follows.
            val code = call("money-transfer/request-money/send-money/generate-new-code", """{"amount":"$amount"}""")
                .getJSONObject("data").getString("code")
            // Ben's PIN is sent here, because the confirmation is made from his side.
            call("money-transfer/request-money/confirm", """{"code":"$code","merchant":"09171112222","pin":"246801"}""")
        }
        logIn("09171112222", "135790")
    }

    /**
     * Takes the first item in Ana's list and treats it as the newest. It throws when the list is
     * empty.
     */
    private fun anasLatestNotification() = call("noti/notifications").getJSONObject("data").getJSONArray("items").getJSONObject(0)

    /**
     * Feeds the notification JSON to a freshly created messaging service under the data key
     * "notification". It checks that the posted system notification has the same title, and
     * returns the Intent inside its content PendingIntent, which is the screen a tap would open.
     */
    private fun pushOfAnasLatestNotification(latest: JSONObject = anasLatestNotification()): Intent {
        val service = Robolectric.buildService(DorroMexMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("notification" to latest.toString()), null))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() needs exactly one posted notification. A second call in the same test therefore
        // passes only if the new post replaces the earlier one.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals(latest.getString("title"), shown.extras.getString(android.app.Notification.EXTRA_TITLE))
        return shadowOf(shown.contentIntent).savedIntent
    }

    /**
     * The id of the nav graph destination that is showing now, or null before the graph has one.
     */
    private fun NotificationActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun NotificationActivity.list() = findViewById<RecyclerView>(R.id.rv_notification)

    /**
     * The texts shown anywhere in the activity's window, which tests search for amounts.
     */
    private fun NotificationActivity.texts() = visibleTexts(window.decorView)

    @Test
    fun aPushShowsASystemNotificationThatOpensLogInOrTheDashboard() {
        // With Ana logged in, tapping the push should lead to the dashboard.
        benSendsAna(50)
        val latest = anasLatestNotification()
        assertEquals(DashboardActivity::class.java.name, pushOfAnasLatestNotification(latest).component?.className)
        // Ana logs out from the drawer; the app stays open, and a push tapped now leads to the log-in
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Logging out goes through the drawer menu item and then through the positive button of
        // its confirmation dialog.
        dashboard.binding.navView.menu.performIdentifierAction(R.id.action_log_out, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        // The second push is checked only after the dashboard finishes, so the target it picks
        // reflects the logged-out state.
        waitFor("the log-out") { dashboard.isFinishing }
        assertEquals(AuthActivity::class.java.name, pushOfAnasLatestNotification(latest).component?.className)
    }

    @Test
    fun aRefreshedPushTokenIsTheDeviceTheNextLogInNames() {
        // This device is not yet paired with the third user, so the first log-in fails.
        assertEquals(Status.ERROR, logIn("09175556666", "258036").status)
        // After the service gets the paired token as its new token, the same credentials log in
        // successfully.
        Robolectric.buildService(DorroMexMessagingService::class.java).create().get().onNewToken("refreshed-push-token")
        assertEquals(Status.SUCCESS, logIn("09175556666", "258036").status)
    }

    @Test
    fun theBellListsNotificationsToReadAllAndDelete() {
        // The two sends give Ana exactly two notifications, which the list must show.
        benSendsAna(20, 30)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<View>(R.id.fl_notification).performClick()
        // The bell's Intent is built into a real NotificationActivity, so any extras it carries
        // reach the screen.
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        waitFor("two notifications") { activity.list().adapter?.itemCount == 2 }

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.btn_read_all, 0)
        // The unread count is checked on the server through the serialized data containing ":0".
        // This is a text match, not a parsed number.
        waitFor("all read") { call("noti/notifications/count?isRead=false").getJSONObject("data").toString().contains(":0") }

        // Delete on the toolbar only enters selection mode. The items are removed by the delete
        // button inside the selection bar.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.btn_delete, 0)
        waitFor("the selection bar") { activity.findViewById<View>(R.id.cl_selection).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_select_all).performClick()
        // The search is scoped to cl_selection because the toolbar menu also uses the id
        // btn_delete.
        activity.findViewById<ViewGroup>(R.id.cl_selection).findViewById<View>(R.id.btn_delete).performClick()
        // Picks the last dialog that is showing and has a positive button, which skips dialogs
        // that have already closed.
        fun question() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btn_positive) != null }
        waitFor("the delete question") { question() != null }
        question()!!.findViewById<View>(R.id.btn_positive).performClick()
        waitFor("an empty list") { activity.list().adapter?.itemCount == 0 }
        // The server must agree with the empty list on screen.
        assertEquals(0, call("noti/notifications").getJSONObject("data").getJSONArray("items").length())
    }

    @Test
    fun aNotificationDeletedOnItsDetailLeavesTheList() {
        benSendsAna(20, 30)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // Waits until the first row is also bound to a view holder, because its itemView is
        // clicked next.
        waitFor("two notifications") { activity.list().adapter?.itemCount == 2 && activity.list().findViewHolderForAdapterPosition(0) != null }
        activity.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the detail") { activity.destination() == R.id.notificationDetailFragment }
        // The action on the detail screen deletes this notification and returns to the list. The
        // list then holds one of the two.
        activity.findViewById<View>(R.id.btn_action).performClick()
        waitFor("the list again") { activity.destination() == R.id.notificationListFragment }
        waitFor("one notification") { activity.list().adapter?.itemCount == 1 }
    }

    @Test
    fun aNotificationsDetailShowsItsTransaction() {
        benSendsAna(75)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        waitFor("the notification") { activity.list().findViewHolderForAdapterPosition(0) != null }
        activity.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The transaction button is clicked only once it is visible, since it appears after the
        // detail loads.
        waitFor("the detail") { activity.destination() == R.id.notificationDetailFragment && activity.findViewById<View>(R.id.btn_view_detail).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_view_detail).performClick()
        // The reference number is read from the server's copy of the notification, so the test
        // does not depend on how the detail screen formats it.
        val refno = call("noti/notifications").getJSONObject("data").getJSONArray("items").getJSONObject(0).getJSONObject("data").getString("refno")
        waitFor("the transaction") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains(refno) })
    }

    @Test
    fun aTappedPushOpensItsNotificationAfterTheDashboard() {
        benSendsAna(40)
        // The dashboard is built from the tapped push's Intent, and it then starts the
        // notification screen itself.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, pushOfAnasLatestNotification()).setup().get()
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        // The forwarded Intent opens straight on the detail, which shows the pushed amount of 40.
        waitFor("the notification's detail") { activity.destination() == R.id.notificationDetailFragment }
        waitFor("its text") { activity.texts().any { it.contains("40") } }
    }

    @Test
    fun deletingANotificationAlreadyDeletedElsewhereShowsTheServersMessage() {
        benSendsAna(10)
        val push = pushOfAnasLatestNotification()
        val http = GlobalContext.get().get<ApiClientFactory>().authClient.value.callFactory() as OkHttpClient
        // The id comes from the parcelable notification that the push put into its Intent.
        val id = push.getParcelableExtra<net.dorromex.notification.domain.Notification>("bundle_extra_parcelable_data")!!.id
        // The notification is deleted on the server before the app opens it, so the detail is
        // built only from the push's data.
        http.newCall(Request.Builder().url(CoreConstants.BASE_URL + "noti/notifications?ids=$id").delete().build()).execute().close()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, push).setup().get()
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        waitFor("the pushed text") { activity.destination() == R.id.notificationDetailFragment && activity.texts().any { it.contains("10") } }
        activity.findViewById<View>(R.id.btn_action).performClick()
        waitFor("the refusal") {
            // The server's refusal names the missing id, and the app shows it in a dialog.
            ShadowDialog.getShownDialogs().any { it.isShowing && visibleTexts(it.window!!.decorView).any { t -> t.contains("No notification $id") } }
        }
    }
}

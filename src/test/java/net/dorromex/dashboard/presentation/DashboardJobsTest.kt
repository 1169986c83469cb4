package net.dorromex.dashboard.presentation

import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import net.dorromex.app.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.logIn
import testsupport.waitFor

/** Area B: the dashboard after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; balance = 1500.0
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    @Test
    fun theHomeScreenShowsTheWalletBalance() {
        logIn("09171112222", "135790")
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor("the balance") { activity.findViewById<TextView>(R.id.tv_balance)?.text?.contains("1,500.00") == true }
        assertTrue(activity.findViewById<TextView>(R.id.tv_balance).text.isNotEmpty())
    }
}

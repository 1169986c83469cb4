package net.dorromex.cash_out.presentation

import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.logIn
import testsupport.visibleTexts
import testsupport.waitFor

/** Area H: cash-out channels, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CashOutJobsTest {
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; balance = 1500.0
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    @Test
    fun cashOutChannelsComeFromTheServer() {
        logIn("09171112222", "135790")
        val activity = Robolectric.buildActivity(CashOutActivity::class.java).setup().get()
        waitFor("\"Corner Store\" on the screen") { visibleTexts(activity.window.decorView).any { it.contains("Corner Store") } }
    }
}

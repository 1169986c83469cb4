package net.dorromex.digital_goods.presentation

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

/** Area F: load providers, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DigitalGoodsJobsTest {
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; balance = 1500.0
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    @Test
    fun loadProvidersComeFromTheServer() {
        logIn("09171112222", "135790")
        val activity = Robolectric.buildActivity(WeldeLinActivity::class.java).setup().get()
        waitFor("\"Sample Telco\" on the screen") { visibleTexts(activity.window.decorView).any { it.contains("Sample Telco") } }
    }
}

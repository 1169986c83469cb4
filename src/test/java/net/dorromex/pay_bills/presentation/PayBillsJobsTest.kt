package net.dorromex.pay_bills.presentation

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

/** Area E: biller categories, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PayBillsJobsTest {
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; balance = 1500.0
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    @Test
    fun billerCategoriesComeFromTheServer() {
        logIn("09171112222", "135790")
        val activity = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        waitFor("\"Electricity\" on the screen") { visibleTexts(activity.window.decorView).any { it.contains("Electricity") } }
    }
}

package net.dorromex.send_money.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** Area C: send money, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SendMoneyJobsTest {
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; balance = 1500.0
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun View.clickable(): View = if (isClickable || parent !is View) this else (parent as View).clickable()

    @Test
    fun theEWalletsToSendToComeFromTheServer() {
        logIn("09171112222", "135790")
        val activity = Robolectric.buildActivity(SendMoneyActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor("the send methods") { root.withText("Send to an e-wallet") != null }
        root.withText("Send to an e-wallet")!!.clickable().performClick()
        waitFor("the e-wallets") { visibleTexts(root).any { it.contains("Example Wallet") } }
    }
}

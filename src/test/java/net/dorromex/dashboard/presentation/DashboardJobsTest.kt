package net.dorromex.dashboard.presentation

import android.widget.TextView
import app.network2.ApiClientFactory
import app.network2.DeviceTokenProvider
import app.api.MpinValidationApi
import auth.api.MobileAuthApi
import auth.api.UserApi
import auth.repository.LoginRepository
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import net.dorromex.app.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.prefs.SessionPreferences
import standin.backend.Config
import testsupport.StandInBackendRule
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

    private fun logIn() = runBlocking {
        val koin = GlobalContext.get()
        val factory = koin.get<ApiClientFactory>()
        LoginRepository(
            factory.plainClient.value.create(MpinValidationApi::class.java),
            factory.authClient.value.create(UserApi::class.java),
            factory.authClient.value.create(MobileAuthApi::class.java),
            koin.get<SessionPreferences>(),
            koin.get<DeviceTokenProvider>()
        ).confirmLogin("09171112222", "135790")
    }

    @Test
    fun theHomeScreenShowsTheWalletBalance() {
        logIn()
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor("the balance") { activity.findViewById<TextView>(R.id.tv_balance)?.text?.contains("1,500.00") == true }
        assertTrue(activity.findViewById<TextView>(R.id.tv_balance).text.isNotEmpty())
    }
}

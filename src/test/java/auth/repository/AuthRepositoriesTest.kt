/*
 * Drives the register and login repositories, and in one test the payment repository, over the
 * HTTP clients from Koin's ApiClientFactory against a local test backend. Every test calls start()
 * before building any repository, and stop() shuts the backend down after each test. Results are
 * checked by Status and by what SessionPreferences holds afterwards: the token, the mobile number
 * and the refresh token the login flow stores.
 */
package auth.repository

import app.api.MpinValidationApi
import app.api.RegisterApi
import app.network2.ApiClientFactory
import app.network2.DeviceTokenProvider
import auth.api.MobileAuthApi
import auth.api.UserApi
import kotlinx.coroutines.runBlocking
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.data.network.repository.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import session.prefs.SessionPreferences
import standin.backend.Config
import standin.backend.StandInBackend

/** The area-A repositories against the stand-in backend, over the app's own HTTP clients. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoriesTest {
    /**
     * Null until start(), so stop() uses a safe call for a test that failed before starting.
     */
    private var backend: StandInBackend? = null
    /**
     * Getters rather than stored values, so each use asks the global Koin context of the current
     * test.
     */
    private val koin get() = GlobalContext.get()
    private val preferences get() = koin.get<SessionPreferences>()

    /**
     * Port 0 is passed to the backend; tests needing short token lifetimes or seeded users pass
     * their own Config.
     */
    private fun start(config: Config = Config()) {
        backend = StandInBackend.start(0, config)
        // Points the app's base URL at this backend; in every test the repositories are built only
        // after this.
        CoreConstants.BASE_URL = backend!!.baseUrl()
    }

    /**
     * Runs after each test, so no backend outlives its test.
     */
    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Registration needs only the factory's plainClient.
     */
    private fun registerRepository(): RegisterRepository {
        val factory = koin.get<ApiClientFactory>()
        return RegisterRepository(factory.plainClient.value.create(RegisterApi::class.java), koin.get<DeviceTokenProvider>())
    }

    /**
     * MPIN validation goes over plainClient, while the user and mobile-auth APIs go over
     * authClient; the shared preferences receive the session the login stores.
     */
    private fun loginRepository(): LoginRepository {
        val factory = koin.get<ApiClientFactory>()
        return LoginRepository(
            factory.plainClient.value.create(MpinValidationApi::class.java),
            factory.authClient.value.create(UserApi::class.java),
            factory.authClient.value.create(MobileAuthApi::class.java),
            preferences,
            koin.get<DeviceTokenProvider>()
        )
    }

    /**
     * Registration in its required order: request the OTP, confirm it with the code the backend
     * last issued for the number, then set the MPIN. Any failed step fails the test here.
     */
    private fun register(mobile: String, pin: String) = runBlocking {
        val repository = registerRepository()
        assertEquals(Status.SUCCESS, repository.requestOtp(mobile).status)
        assertEquals(Status.SUCCESS, repository.confirmOtp(backend!!.lastOtp(mobile), mobile).status)
        assertEquals(Status.SUCCESS, repository.confirmMPin(mobile, pin).status)
    }

    @Test
    fun registerThenLogInWithTheMpin() = runBlocking {
        start()
        // Picks a code that is certain to differ from the issued one: 000000, or 111111 if 000000
        // happens to be the real OTP.
        val wrongOtp = registerRepository().let {
            it.requestOtp("09171234567")
            it.confirmOtp("000000".takeIf { code -> code != backend!!.lastOtp("09171234567") } ?: "111111", "09171234567")
        }
        assertEquals(Status.ERROR, wrongOtp.status)
        // The refused code must not stop a fresh registration of the same number.
        register("09171234567", "135790")

        val login = loginRepository()
        assertEquals(Status.SUCCESS, login.validateAccount("09171234567").status)
        val wrongPin = login.confirmLogin("09171234567", "999999")
        assertEquals(Status.ERROR, wrongPin.status)
        // A wrong MPIN must leave no token stored.
        assertNull(preferences.getToken())

        val result = login.confirmLogin("09171234567", "135790")
        assertEquals(Status.SUCCESS, result.status)
        // The stored token must be the one in the response body.
        assertEquals(result.data!!.token, preferences.getToken())
        assertEquals("09171234567", preferences.getMobile())
    }

    @Test
    fun unknownNumberIsRefusedWithTheServersMessage() = runBlocking {
        start()
        // A number the backend never seeded.
        val result = loginRepository().validateAccount("09990000000")
        assertEquals(Status.ERROR, result.status)
        // The error keeps the server's own error code.
        assertEquals(404, result.exception!!.errorResponse.errorCode)
        // Comparing against the repository's generic fallback text proves that the server's
        // message came through instead.
        assertNotEquals("Cannot process your request at the moment. Please try again later", result.message)
    }

    @Test
    fun aTokenCloseToExpiryIsRefreshedAfterTheNextCall() = runBlocking {
        // A 120-second access token counts as near expiry right after login.
        start(Config().apply { accessTokenSeconds = 120 })
        register("09170000001", "246810")
        val login = loginRepository()
        login.confirmLogin("09170000001", "246810")
        val token = preferences.getToken()
        // Read by its raw preference key before the call, to compare afterwards.
        val refresh = preferences.prefs.getString(SessionPreferences.PrefKey.PREF_REFRESH_TOKEN.name, null)

        // Any authorised call will do; the refresh happens alongside it, and the call itself must
        // still succeed.
        assertEquals(Status.SUCCESS, login.checkTOSStatus("09170000001").status)

        assertNotNull(preferences.getToken())
        assertNotEquals(token, preferences.getToken())
        // Both the access token and the refresh token must have been replaced.
        assertNotEquals(refresh, preferences.prefs.getString(SessionPreferences.PrefKey.PREF_REFRESH_TOKEN.name, null))
    }

    @Test
    fun aRefusedRefreshLeavesTheAnswerAndKeepsTheRefreshToken() = runBlocking {
        // The refresh token lives 1 second, and the 1.5-second sleep below lets it lapse, so the
        // refresh attempt is refused.
        start(Config().apply { accessTokenSeconds = 120; refreshTokenSeconds = 1 })
        register("09170000004", "246810")
        val login = loginRepository()
        login.confirmLogin("09170000004", "246810")
        val refresh = preferences.prefs.getString(SessionPreferences.PrefKey.PREF_REFRESH_TOKEN.name, null)
        Thread.sleep(1500)

        // The call still succeeds, and the refused refresh leaves the stored refresh token as it
        // was.
        assertEquals(Status.SUCCESS, login.checkTOSStatus("09170000004").status)
        assertEquals(refresh, preferences.prefs.getString(SessionPreferences.PrefKey.PREF_REFRESH_TOKEN.name, null))
    }

    @Test
    fun aRefusedTokenIsDropped() = runBlocking {
        start()
        register("09170000002", "112233")
        val login = loginRepository()
        login.confirmLogin("09170000002", "112233")
        // Replaces the valid token with one the backend refuses.
        preferences.setToken("not.a-valid.token")

        val result = login.updateMpin("112233", "445566")

        assertEquals(Status.ERROR, result.status)
        // The refused token is cleared from the preferences.
        assertNull(preferences.getToken())
    }

    @Test
    fun aPurchaseConfirmedOnTheMpinScreenCarriesTheMpinAndAWrongOneIsRefused() = runBlocking {
        // Seeds a user with a 500.0 balance, paired with this device's messaging token so that
        // confirmLogin alone completes the login.
        start(Config().apply {
            users.add(Config.SeedUser().apply {
                mobile = "09170000003"; pin = "135790"; balance = 500.0
                pairedDevices = listOf(com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result)
            })
        })
        loginRepository().confirmLogin("09170000003", "135790")
        val factory = koin.get<ApiClientFactory>()
        // Builds the payment repository by hand over authClient, sharing the preferences the login
        // just filled.
        val payments = app.transaction.repository.TransactionRepository(factory.authClient.value.create(xd.TransactionApi::class.java), preferences)
        val gson = com.google.gson.Gson()
        // Two form fields, an account number and an amount of 150, parsed with Gson into the app's
        // Form type.
        val forms = arrayListOf(
            gson.fromJson("""{"label":"Plate No.","field":"accountNo","type":"TEXT","value":"ABC1234"}""", net.dorromex.core.data.model.Form::class.java),
            gson.fromJson("""{"label":"Amount","field":"amount","type":"NUMBER","value":"150"}""", net.dorromex.core.data.model.Form::class.java)
        )
        // An RFID merchant with only id, name, code and service set.
        val promo = gson.fromJson("""{"id":9,"name":"Toll Reload","code":"TOLLA","service":"RFID"}""", net.dorromex.transaction_form.domain.Merchant::class.java)
        val details = net.dorromex.transaction_form.domain.TransactionDetails(forms, promo)

        // The wrong MPIN is refused first and must not charge, which the balance check below
        // confirms.
        assertEquals(Status.ERROR, payments.submitVerification("999999", details, null).status)
        assertEquals(Status.SUCCESS, payments.submitVerification("135790", details, null).status)
        // 500.0 seeded minus the 150 paid once gives 350.0; a debit from the refused attempt as
        // well would show 200.0.
        assertEquals(350.0, payments.getBalance().data!!.balance, 0.001)
    }
}

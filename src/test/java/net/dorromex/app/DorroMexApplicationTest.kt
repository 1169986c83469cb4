/*
 * Checks that starting the application registers SessionPreferences and ApiClientFactory in Koin:
 * the preferences act as one shared state across lookups, and the factory is bound to the
 * application object and the base URL.
 */
package net.dorromex.app

import androidx.test.core.app.ApplicationProvider
import app.network2.ApiClientFactory
import net.dorromex.core.constant.CoreConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import session.prefs.SessionPreferences

/**
 * Robolectric creates DorroMexApplication for the test, so Koin is set up before the body reads
 * GlobalContext.
 */
@RunWith(RobolectricTestRunner::class)
class DorroMexApplicationTest {
    @Test
    fun startHandsOutSessionPreferencesAndApiClientFactory() {
        val app = ApplicationProvider.getApplicationContext<DorroMexApplication>()
        val koin = GlobalContext.get()

        val preferences = koin.get<SessionPreferences>()
        preferences.setToken("token-1")
        // A value set through one lookup is read back through a second one, so both lookups share
        // the same preferences state.
        assertEquals("token-1", koin.get<SessionPreferences>().getToken())

        val factory = koin.get<ApiClientFactory>()
        // assertSame: the factory must hold the application object itself, not just an equal
        // context.
        assertSame(app, factory.context)
        assertEquals(CoreConstants.BASE_URL, factory.baseUrl)
        assertEquals("2.7.25", CoreConstants.VERSION_NAME)
    }
}

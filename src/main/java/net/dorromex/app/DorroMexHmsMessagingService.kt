/*
 * Receives Huawei Push token refreshes and saves each token, which may be null, through
 * SessionPreferences resolved lazily from Koin.
 */
package net.dorromex.app

import com.huawei.hms.push.HmsMessageService
import org.koin.android.ext.android.get
import session.prefs.SessionPreferences

class DorroMexHmsMessagingService : HmsMessageService() {

    private val session by lazy<SessionPreferences>(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.get()
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        session.saveDeviceToken(token)
    }
}

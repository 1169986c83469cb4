/*
 * Fetches a push token for the store named by CoreConstants.APP_STORE: the FCM token for
 * PLAY_STORE, the Huawei Push token for APP_GALLERY, and null for any other value.
 */
package app.network2

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.aaid.HmsInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import net.dorromex.core.constant.CoreConstants

class DeviceTokenProvider(val context: Context) {
    suspend fun getDeviceToken(): String? = when (CoreConstants.APP_STORE) {
        "PLAY_STORE" -> {
            // Get FCM token
            FirebaseMessaging.getInstance().token.await()
        }

        "APP_GALLERY" -> {
            // Get Huawei Push token
            withContext(Dispatchers.IO) {
                // Runs on Dispatchers.IO rather than on the caller's thread.
                HmsInstanceId.getInstance(context).getToken("YOUR_HMS_APP_ID", "HCM")
            }
        }

        else -> null
    }
}

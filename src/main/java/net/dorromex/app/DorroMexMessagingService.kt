/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification. The data
 * payload is parsed through JSON and Gson into a Notification object, which supplies fallback
 * title and body text and travels with the tap intent as an extra. The tap opens the auth screen
 * or the dashboard, depending on the session state. The session preferences come from Koin on
 * first use and also store each refreshed device token.
 */
package net.dorromex.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import net.dorromex.auth.presentation.AuthActivity
import net.dorromex.dashboard.presentation.DashboardActivity
import net.dorromex.notification.domain.Notification
import org.json.JSONObject
import org.koin.android.ext.android.get
import session.prefs.SessionPreferences

class DorroMexMessagingService : FirebaseMessagingService() {

    /**
     * Resolved from Koin on first access, after Application.onCreate has started Koin;
     * SYNCHRONIZED lets only one thread run the lookup.
     */
    private val session by lazy<SessionPreferences>(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.get()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        val notification: Notification? = try {
            // Each data value must be a JSON object string. A single value that is not makes
            // JSONObject throw, and the whole parse yields null; a payload without a notification
            // key also yields null.
            val dataObject = JSONObject()
            data.forEach { (t, u) ->
                dataObject.put(t, JSONObject(u))
            }
            Gson().fromJson(
                dataObject.getJSONObject("notification").toString(),
                Notification::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The text comes first from the message's notification block, then from the parsed
        // payload; with neither, the notification shows empty strings.
        val messageTitle = message.notification?.title ?: notification?.title ?: ""
        val messageBody = message.notification?.body ?: notification?.message ?: ""
        val intent = if (session.isLoggedOut) {
            Intent(this, AuthActivity::class.java)
        } else {
            Intent(this, DashboardActivity::class.java)
        }
        intent.putExtra("bundle_extra_parcelable_data", notification)
        // A fixed request code with FLAG_UPDATE_CURRENT means every message reuses one
        // PendingIntent and replaces its extras with the latest notification. FLAG_IMMUTABLE is
        // the explicit mutability flag that Android 12 and later require.
        val pendingIntent = PendingIntent.getActivity(
            this,
            342320,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getString(R.string.all_easy_firebase_push_notification_channel_id)
        val channelName = getString(R.string.all_easy_firebase_push_notification_channel_name)
        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setAutoCancel(true)
            setContentText(messageBody)
            setContentTitle(messageTitle)
            setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            setSmallIcon(R.drawable.img_logo_primary)
            setDefaults(android.app.Notification.DEFAULT_SOUND)
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            setLights(Color.RED, 0, 1)
            setTicker(messageBody)
            // Vibration patterns alternate wait and vibrate durations in milliseconds, starting
            // with a 100 ms wait.
            setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            setContentIntent(pendingIntent)
            // The builder priority is what ranks the notification before Android O; from O on, the
            // channel importance decides.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                setPriority(NotificationCompat.PRIORITY_MAX)
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notificationChannel = notificationManager.getNotificationChannel(channelId)
            // A channel's importance and vibration are fixed once it exists, so it is created only
            // when missing, and later edits to these values do not reach a channel already
            // created.
            if (notificationChannel == null) {
                val channel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationManager.createNotificationChannel(channel)
            }
        }

        // Reusing the id 342320 makes each new message replace the previous notification instead
        // of stacking.
        notificationManager.notify(342320, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A rotated token replaces the stored one through the session preferences.
        session.saveDeviceToken(token)
    }
}

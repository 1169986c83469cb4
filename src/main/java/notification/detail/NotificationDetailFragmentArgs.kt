/*
 * Builds the detail screen's navigation arguments from a Bundle: a required int notification id
 * and a Notification that may be null. fromBundle throws IllegalArgumentException when either key
 * is absent, so both keys must be put into the bundle, the data key even when its value is null.
 */
package notification.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.zenretra.BundleArgs
import java.io.Serializable
import net.dorromex.notification.domain.Notification

data class NotificationDetailFragmentArgs(
    val notificationId: Int,
    val notificationData: Notification?
) : NavArgs {
    /** The notification id as a Java field (read by the Java callbacks); same as notificationId. */
    @JvmField
    val id: Int = notificationId

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDetailFragmentArgs {
            if (!BundleArgs.containsArgument(bundle, "bundle", NotificationDetailFragmentArgs::class.java, "notification_id")) {
                throw IllegalArgumentException(
                    "Required argument \"notification_id\" is missing and does not have an android:defaultValue"
                )
            }
            // Bundle.getInt yields 0 if the stored value is not an int.
            val notificationId = bundle.getInt("notification_id")
            
            if (!bundle.containsKey("notification_data")) {
                throw IllegalArgumentException(
                    "Required argument \"notification_data\" is missing and does not have an android:defaultValue"
                )
            }
            // The type check runs on Notification's class, not on the stored value, so a
            // Notification implementing neither interface makes every call throw, even when the
            // value is null.
            val notificationData = if (Parcelable::class.java.isAssignableFrom(Notification::class.java) ||
                Serializable::class.java.isAssignableFrom(Notification::class.java)) {
                bundle.get("notification_data") as Notification?
            } else {
                throw UnsupportedOperationException(
                    Notification::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            
            return NotificationDetailFragmentArgs(notificationId, notificationData)
        }
    }
}

/*
 * Loads a notification by id from the repository into the view model's notification state, with
 * loading turned on and off under the "_load_notification" tag.
 */
package notification.detail

import net.dorromex.core.data.network.repository.Status

// Execute methods
suspend fun NotificationDetailViewModel.getNotificationCoroutine(notificationId: Int) {
    mutableLoading.emit(Pair(true, "_load_notification"))

    val res = repository.getNotification(notificationId)
    when (res.status) {
        Status.SUCCESS -> {
            // A success without data leaves the current notification unchanged.
            res.data?.let { notification ->
                mutableNotification.emit(notification)
            }
        }

        Status.ERROR -> {

        }

        else -> {

        }
    }

    mutableLoading.emit(Pair(false, "_load_notification"))
}

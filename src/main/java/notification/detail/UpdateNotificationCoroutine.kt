/*
 * Replaces the shown notification locally, without any repository call.
 */
package notification.detail

import net.dorromex.notification.domain.Notification

suspend fun NotificationDetailViewModel.updateNotificationCoroutine(notification: Notification) {
    mutableNotification.emit(notification)
}

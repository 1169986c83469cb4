/*
 * Fetches the unread notification count and publishes it on success; any other status, or missing
 * data, leaves the previous count in place.
 */
package app.dashboard

import net.dorromex.core.data.network.repository.Status

suspend fun DashboardViewModel.unreadNotificationCountCoroutine() {
    loadingState.emit(Pair(true, "_event_load_notification_count"))
    val observer = repository.getNotificationCount(false)
    when (observer.status) {
        Status.SUCCESS -> observer.data?.let {
            notificationCountState.emit(it.count)
        }

        else -> {}
    }
    loadingState.emit(Pair(false, "_event_load_notification_count"))
}

/*
 * Marks one notification as read on the server between "_read_notification" loading flags,
 * surfacing only a failure's message; success changes no local state.
 */
package notification.detail

import net.dorromex.core.data.network.repository.Status

suspend fun NotificationDetailViewModel.readNotificationCoroutine(id: Int) {
    mutableLoading.emit(Pair(true, "_read_notification"))

    val res = repository.readNotifications(notificationIds = listOf(id), isRead = true)
    when (res.status) {
        Status.ERROR -> {
            res.message?.let {
                mutableError.emit(it)
            }
        }

        else -> Unit
    }

    mutableLoading.emit(Pair(false, "_read_notification"))
}

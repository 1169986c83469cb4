/*
 * Holds the notification detail screen's state as flows and starts each repository operation in
 * viewModelScope, while extension functions do the work by reading and writing the internal
 * mutable flows. Loading is a pair of an active flag and a tag naming the operation, so observers
 * can tell which call toggled it. Errors and the loaded notification are StateFlows that keep only
 * the latest value, while transaction and deletion results are SharedFlows without replay.
 */
package notification.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.notification.domain.NotificationPayload
import app.notification.repository.NotificationRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.notification.domain.Notification
import net.dorromex.transaction_history.domain.Transaction

class NotificationDetailViewModel(
    internal val repository: NotificationRepository,
) : ViewModel() {
    internal val mutableNotification = MutableStateFlow<Notification?>(null)

    internal val notification = mutableNotification.asStateFlow()

    /**
     * Each fetched transaction, possibly null, reaches only the collectors present when it is
     * emitted.
     */
    internal val transactionEvents = MutableSharedFlow<Transaction?>()
    internal val transaction = transactionEvents.asSharedFlow()

    // States
    internal val mutableLoading = MutableStateFlow(Pair(false, ""))
    internal val loading = mutableLoading.asStateFlow()

    internal val mutableError = MutableStateFlow("")
    internal val error = mutableError.asStateFlow()

    /**
     * Emits once the shown notification has been deleted on the server.
     */
    internal val deleted = MutableSharedFlow<Unit>()

    fun getNotification(notificationId: Int) {
        viewModelScope.launch { getNotificationCoroutine(notificationId) }
    }

    fun readNotification(notificationId: Int) {
        viewModelScope.launch { readNotificationCoroutine(notificationId) }
    }

    fun updateNotification(notification: Notification) {
        viewModelScope.launch { updateNotificationCoroutine(notification) }
    }

    /**
     * The linked transaction is looked up by its reference number.
     */
    fun getTransaction(data: NotificationPayload) {
        viewModelScope.launch { getTransactionCoroutine(data.refNo) }
    }

    fun deleteNotification() {
        // Without a loaded notification, nothing is sent to the server.
        val id = notification.value?.id ?: return
        viewModelScope.launch {
            mutableLoading.emit(Pair(true, "_delete_notification"))
            val res = repository.deleteNotifications(listOf(id))
            // Loading ends before the outcome is emitted, so observers see loading false ahead of
            // deleted or the error.
            mutableLoading.emit(Pair(false, "_delete_notification"))
            when (res.status) {
                Status.SUCCESS -> deleted.emit(Unit)
                Status.ERROR -> res.message?.let { mutableError.emit(it) }
                else -> {}
            }
        }
    }
}

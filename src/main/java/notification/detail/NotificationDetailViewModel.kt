package notification.detail

import androidx.lifecycle.ViewModel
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
     * Without replay or buffer, a transaction emitted while nothing collects is dropped.
     */
    internal val transactionEvents = MutableSharedFlow<Transaction?>()
    internal val transaction = transactionEvents.asSharedFlow()

    // States
    internal val mutableLoading = MutableStateFlow(Pair(false, ""))
    /**
     * The pair holds the flag and the operation tag, e.g. (true, "_get_transaction").
     */
    internal val loading = mutableLoading.asStateFlow()

    /**
     * Emitting the same message twice in a row is not delivered again.
     */
    internal val mutableError = MutableStateFlow("")
    internal val error = mutableError.asStateFlow()
}

/*
 * Keeps a paged notification list, a busy flag tagged with the running operation, and the latest
 * error message as StateFlows for the UI. Each action launches in viewModelScope and sets the busy
 * pair to true with its tag. It then calls the repository and, on SUCCESS, rewrites the held list
 * locally rather than reloading it. On ERROR it publishes the message, and it finally sets the
 * busy pair back to false with the same tag.
 */
package app.notification.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notification.repository.NotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.notification.domain.Notification

class NotificationListViewModel(
    private val repository: NotificationRepository
) : ViewModel() {
    /**
     * Page to request on the next load. It is reset to 1 by a non-append load and moved forward
     * after each successful page.
     */
    var pageNumber = 0

    private val _notificationsState = MutableStateFlow<List<Notification>>(emptyList())
    val notifications: StateFlow<List<Notification>> = _notificationsState.asStateFlow()

    /**
     * The first value is true while a repository call runs, and the second names that call, so the
     * UI can tell load, delete and read apart.
     */
    private val _selectionState = MutableStateFlow(Pair(false, ""))
    val selectionStateFlow: StateFlow<Pair<Boolean, String>> = _selectionState.asStateFlow()

    /**
     * Holds the last error message and is not cleared by later successes, so the same text stays
     * emitted.
     */
    private val _errorState = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorState.asStateFlow()


    /**
     * With append false, page 1 is requested and replaces the list; with append true, pageNumber
     * is requested and its items are added after the current ones.
     */
    fun loadNotifications(append: Boolean) = viewModelScope.launch {
        _selectionState.emit(true to "_load_notification")

        if (!append) {
            pageNumber = 1
        }

        val parameters = mapOf(
            "page" to pageNumber.toString(), "pageSize" to "20"
        )
        when (val response = repository.getListNotification(parameters)) {
            else -> when (response.status) {
                Status.SUCCESS -> {
                    // A SUCCESS with null data leaves both the list and pageNumber unchanged.
                    response.data?.let { notificationsResult ->
                        val notifications = _notificationsState.value.toMutableList()

                        if (!append) {
                            notifications.clear()
                        }

                        notifications.addAll(notificationsResult.items)
                        _notificationsState.emit(notifications)

                        // Advance to the page after the one just loaded
                        if (pageNumber <= notificationsResult.pagination.totalPages) {
                            // For example, currentPage 2 of totalPages 5 gives pageNumber 3. After
                            // page 5 of 5 it becomes 6, and since 6 is greater than 5, later loads
                            // no longer change it.
                            pageNumber = notificationsResult.pagination.currentPage + 1
                        }
                    }
                }

                Status.ERROR -> {
                    response.message?.let { _errorState.emit(it) }
                }

                else -> {}
            }
        }

        // Runs after every response status, so the busy flag clears on errors too.
        _selectionState.emit(false to "_load_notification")
    }

    fun deleteNotifications(ids: List<Int>) = viewModelScope.launch {
        _selectionState.emit(true to "_delete_notification")
        val response = repository.deleteNotifications(ids)
        when (response.status) {
            Status.SUCCESS -> {
                val notifications = _notificationsState.value
                // Items are removed only after the server reports success; ids that are not in the
                // list are ignored.
                val updateNotifications = notifications.filterNot { it.id in ids }
                _notificationsState.emit(updateNotifications)
            }

            Status.ERROR -> {
                response.message?.let { message -> _errorState.emit(message) }
            }

            else -> {}
        }
        _selectionState.emit(false to "_delete_notification")
    }

    /**
     * Changes only the local isSelected flags, with no repository call and no busy flag.
     */
    fun updateNotificationSelection(ids: List<Int>, selected: Boolean) = viewModelScope.launch {
        val notifications = _notificationsState.value

        val updateNotifications = notifications.map { notification: Notification ->
            if (notification.id in ids) notification.copy(isSelected = selected) else notification
        }

        _notificationsState.emit(updateNotifications)
    }

    /**
     * read defaults to true; passing false marks the given notifications unread.
     */
    fun readNotifications(ids: List<Int>, read: Boolean = true) = viewModelScope.launch {
        _selectionState.emit(true to "_read_notification")
        val response = repository.readNotifications(ids, read)
        when (response.status) {
            Status.SUCCESS -> {
                val notifications = _notificationsState.value
                val updatedNotifications = notifications.map {
                    // isRead is set to the requested value for notifications in ids, others keep
                    // their read state, and all selections are cleared.
                    it.copy(isRead = if (it.id in ids) read else it.isRead, isSelected = false)
                }
                _notificationsState.emit(updatedNotifications)
            }

            Status.ERROR -> {
                response.message?.let { message -> _errorState.emit(message) }
            }

            else -> {}
        }
        _selectionState.emit(false to "_read_notification")
    }

    /**
     * Marks every loaded notification as read.
     */
    fun readAllNotifications() = readNotifications(_notificationsState.value.map { it.id })

    /**
     * Marks the given notifications read or unread (the name the click dispatcher calls).
     */
    fun updateReadStatus(ids: List<Int>, read: Boolean) = readNotifications(ids, read)
}

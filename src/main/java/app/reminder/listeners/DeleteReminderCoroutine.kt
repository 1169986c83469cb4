package app.reminder.listeners

import net.dorromex.core.data.network.repository.Status

/**
 * Deletes the reminder by id and posts success or sets the error message. Any other status only
 * clears loading.
 */
internal suspend fun CreateEditReminderViewModel.deleteReminder(id: Int) {
    val result = repository.deleteReminder(id)
    when (result.status) {
        Status.SUCCESS -> deleteSuccess.postValue(true)
        Status.ERROR -> errorMessage.value = result.message
        else -> {}
    }
    loading.postValue(false)
}

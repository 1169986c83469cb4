package app.reminder.listeners

import net.dorromex.core.data.network.repository.Status

/**
 * Fetches one reminder by id and publishes it or the error message. It uses setValue, so it must
 * run on the main thread.
 */
internal suspend fun CreateEditReminderViewModel.loadReminder(id: Int) {
    val result = repository.getReminder(id)
    when (result.status) {
        Status.SUCCESS -> reminder.value = result.data
        Status.ERROR -> errorMessage.value = result.message
        else -> {}
    }
    loading.value = false
}

package app.reminder.listeners

import net.dorromex.core.data.network.repository.Status
import net.dorromex.pay_bills.data.model.CreateReminderRequest

/**
 * Works like createReminder, but saves through editReminder for reminderId. When checkExisting is
 * true, a duplicate name under baseId publishes the validation message and stops early. Otherwise
 * the result sets editSuccess or errorMessage, and loading is cleared on every path.
 */
internal suspend fun CreateEditReminderViewModel.editReminder(
    checkExisting: Boolean,
    baseId: Int,
    name: String,
    reminderId: Int,
    request: CreateReminderRequest,
) {
    if (checkExisting) {
        val check = repository.validateReminder(baseId, name)
        val existing = check.data
        if (existing != null && existing.isExist) {
            validationMessage.value = existing.message
            loading.value = false
            return
        }
    }
    val result = repository.editReminder(reminderId, request)
    when (result.status) {
        Status.SUCCESS -> editSuccess.postValue(true)
        Status.ERROR -> errorMessage.value = result.message
        else -> {}
    }
    loading.postValue(false)
}

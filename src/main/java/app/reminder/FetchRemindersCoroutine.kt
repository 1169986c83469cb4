/*
 * Loads one page of reminders through the view model's repository, publishes the list, or an empty
 * list on error, and then clears the loading flag.
 */
package app.reminder

import net.dorromex.core.data.network.repository.Status

suspend fun fetchReminders(viewModel: ReminderViewModel, page: Int) {
    val response = viewModel.repository.getReminders(page, 1)
    when (response.status) {
        Status.SUCCESS -> {
            val body = response.data
            if (body != null) {
                // setValue has to run on the main thread, unlike the postValue calls below, so
                // this branch assumes a main-thread coroutine.
                viewModel.reminders.setValue(body.reminders.toList())
            }
        }
        Status.ERROR -> {
            viewModel.reminders.postValue(ArrayList())
        }
        else -> Unit
    }
    // This runs for every status, including statuses that publish no list.
    viewModel.mutableLoading.postValue(false)
}

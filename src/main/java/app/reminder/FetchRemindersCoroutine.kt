package app.reminder

import app.collections.k_2
import net.dorromex.core.data.network.repository.Status

/**
 * The repository call suspends, and the loading flag is cleared only once it returns, whatever
 * status it brings.
 */
suspend fun fetchReminders(viewModel: ReminderViewModel, page: Int) {
    val response = viewModel.repository.getReminders(page, 1)
    when (response.status) {
        Status.SUCCESS -> {
            val body = response.data
            if (body != null) {
                viewModel.reminders.k(k_2.k0(body.reminders))
            }
        }
        // On error the list is replaced with an empty one, so observers never keep a previous
        // page.
        Status.ERROR -> {
            viewModel.reminders.j(ArrayList())
        }
        else -> Unit
    }
    // This runs for every status, including those that leave the list untouched.
    viewModel.mutableLoading.j(false)
}

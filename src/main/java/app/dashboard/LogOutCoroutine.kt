/*
 * Logs out through the repository inside a log-out loading bracket, then fires logOutEvent on
 * success or posts the error message; other statuses do nothing.
 */
package app.dashboard

import net.dorromex.core.data.network.repository.Status

suspend fun DashboardViewModel.logOutCoroutine() {
    loadingState.emit(Pair(true, "_event_log_out"))
    val result = repository.logOut()
    loadingState.emit(Pair(false, "_event_log_out"))
    when (result.status) {
        Status.SUCCESS -> logOutEvent.value = Unit

        Status.ERROR -> result.message?.let {
            errorMessage.postValue(it)
        }

        else -> {}
    }
}

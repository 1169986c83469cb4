/*
 * Sends the profile update under the update-user loading tag; a success with data replaces the
 * current user, an error with a message is posted, and anything else changes nothing.
 */
package app.dashboard

import net.dorromex.core.data.network.repository.Status
import net.dorromex.dashboard.data.model.ProfileUpdateRequest

suspend fun DashboardViewModel.updateProfileCoroutine(model: ProfileUpdateRequest) {
    loadingState.emit(Pair(true, "_event_update_user"))
    val observer = homeRepository.updateProfile(model)
    when (observer.status) {
        Status.SUCCESS -> observer.data?.let {
            userState.emit(it)
        }

        Status.ERROR -> observer.message?.let {
            errorMessage.postValue(it)
        }

        else -> {}
    }
    loadingState.emit(Pair(false, "_event_update_user"))
}

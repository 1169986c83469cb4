/*
 * Logs out through the view model's repository, then emits a logout event on success or sets the
 * error message on failure. Last, it clears loadingLiveData, which logout() set to true before
 * launching this.
 */
package app.auth.mpinlogin

import net.dorromex.core.data.network.repository.Status

internal class LogoutCoroutine(
    private val viewModel: MpinLoginViewModel,
) {
    suspend operator fun invoke() {
        val result = viewModel.repository.logout()
        when (result.status) {
            Status.SUCCESS -> {
                viewModel.logoutEvents.emit(true)
            }
            Status.ERROR -> {
                result.message?.let { viewModel.errorMessage.value = it }
            }
            else -> {
                // Do nothing
            }
        }
        viewModel.loadingLiveData.value = false
    }
}

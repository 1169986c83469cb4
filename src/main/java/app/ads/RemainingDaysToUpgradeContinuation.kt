/*
 * Fetches the remaining days to upgrade and sets the title state to the response message only when
 * the response asks for it to be shown; failures are ignored.
 */
package app.ads

import net.dorromex.core.data.network.repository.Status

internal suspend fun RemainingDaysToUpgradeContinuation(viewModel: DashboardViewModel) {
    val resource = viewModel.repository.getRemainingDaysToUpgrade()
    when (resource.status) {
        Status.SUCCESS -> {
            resource.data?.let { response ->
                if (response.isShowMessage()) {
                    viewModel.titleState.value = response.message
                }
            }
        }
        else -> {
        }
    }
}

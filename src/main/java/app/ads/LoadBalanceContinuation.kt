/*
 * Fetches the account balance and publishes it to the view model, with errorState pairs tagged
 * _event_load_balance around the request: true before it and false after it.
 */
package app.ads

import net.dorromex.core.data.network.repository.Status

internal suspend fun LoadBalanceContinuation(viewModel: DashboardViewModel) {
    viewModel.errorState.emit(Pair(true, "_event_load_balance"))
    val resource = viewModel.repository.getBalance()
    when (resource.status) {
        Status.SUCCESS -> {
            resource.data?.let { response ->
                viewModel.balanceState.value = response.balance
            }
        }
        // On error only a non-null message is shown, and the balance keeps its old value.
        Status.ERROR -> {
            resource.message?.let { message ->
                viewModel.messageState.value = message
            }
        }
        else -> {
        }
    }
    viewModel.errorState.emit(Pair(false, "_event_load_balance"))
}

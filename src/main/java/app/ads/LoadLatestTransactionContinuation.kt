/*
 * Fetches the latest transactions, emits the first one to the view model and reports failures
 * through the message state, with errorState pairs tagged _event_load_transaction around the call.
 */
package app.ads

import net.dorromex.core.data.network.repository.Status

internal suspend fun LoadLatestTransactionContinuation(viewModel: DashboardViewModel) {
    viewModel.errorState.emit(Pair(true, "_event_load_transaction"))
    val resource = viewModel.repository.getLatestTransaction()
    when (resource.status) {
        Status.SUCCESS -> {
            // An empty or missing list emits null, which clears any earlier transaction.
            val transaction = resource.data?.items?.firstOrNull()
            viewModel.lastTransactionState.emit(transaction)
        }
        Status.ERROR -> {
            resource.message?.let { message ->
                viewModel.messageState.value = message
            }
        }
        else -> {
        }
    }
    viewModel.errorState.emit(Pair(false, "_event_load_transaction"))
}

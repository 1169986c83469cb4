/*
 * Fetches the balance from the repository and posts response.balance on success, or the message on
 * error. Null payloads and other statuses post nothing. loading brackets the request.
 */
package app.transactionsummary

import net.dorromex.core.data.model.GetBalanceResponse
import net.dorromex.core.data.network.repository.Status
import transactionsummary.TransactionSummaryViewModel

// Loads the account balance while toggling the loading state
internal suspend fun getBalanceContinuation(viewModel: TransactionSummaryViewModel) {
    // Loading is raised before the suspending repository call, so it stays true for the whole
    // request.
    viewModel.loading.emit(true)
    val result = viewModel.repository.getBalance()
    when (result.status) {
        Status.SUCCESS -> {
            val response: GetBalanceResponse? = result.data
            if (response != null) {
                viewModel.balance.postValue(response.balance)
            }
        }
        Status.ERROR -> {
            val error = result.message
            if (error != null) {
                viewModel.errorMessage.postValue(error)
            }
        }
        else -> {}
    }
    // Cleared after every status branch once the call returns.
    viewModel.loading.emit(false)
}

/*
 * Maps the enrollment result onto the view model's LiveData. A successful "OK" body is shown as
 * "Create success!" and any other body is forwarded as is. An error forwards its message. Null
 * payloads and any other status post nothing. loading is cleared after any status.
 */
package app.transactionsummary

import net.dorromex.core.data.network.repository.Status
import transactionsummary.TransactionSummaryViewModel
import net.dorromex.transaction_form.domain.TransactionDetails

// Sends the enrollment request and publishes its outcome through the view model
internal suspend fun enrollAccountContinuation(
    viewModel: TransactionSummaryViewModel,
    details: TransactionDetails
) {
    val result = viewModel.repository.enrollAccount(details)
    when (result.status) {
        Status.SUCCESS -> {
            val message: String? = result.data
            if (message != null) {
                // Example: data "OK" posts "Create success!", while data "Already enrolled" posts
                // that text unchanged.
                if (message == "OK") {
                    viewModel.successMessage.postValue("Create success!")
                } else {
                    viewModel.successMessage.postValue(message)
                }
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
    // Runs after every status branch, so loading is cleared whether the call succeeded, failed or
    // returned another status.
    viewModel.loading.value = false
}

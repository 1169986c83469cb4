/*
 * Fetches the security question status for a mobile number and publishes the question list, or the
 * error message on failure.
 */
package app.zenretra

import net.dorromex.core.data.network.repository.Status

class SecurityQuestionsStatusJob(
    private val viewModel: ZenreTraViewModel,
    private val mobileNumber: String
) {
    suspend fun execute() {
        val result = viewModel.repository.getSecurityQuestionsStatus(mobileNumber)
        when (result.status) {
            Status.SUCCESS -> {
                val data = result.data
                if (data != null) {
                    // Uses postValue, so this may run off the main thread. A null questions list
                    // is posted as an empty list, and null data posts nothing. Unlike the other
                    // jobs, this one leaves loadingState unchanged.
                    viewModel.securityQuestionsState.postValue(data.questions ?: emptyList())
                }
            }
            Status.ERROR -> {
                val message = result.message
                if (message != null) {
                    viewModel.errorMessage.value = message
                }
            }
            else -> {}
        }
    }

}

/*
 * Runs one guidelines fetch through the view model's repository and sends the outcome to its
 * LiveData: data goes to guidelinesState on success, and the message goes to errorMessage on
 * error.
 */
package app.zenretra

import net.dorromex.core.data.network.repository.Status

class LoadGuidelinesJob(
    private val viewModel: ZenreTraViewModel
) {
    suspend fun execute() {
        val result = viewModel.repository.getIdVerificationGuideLines()
        when (result.status) {
            Status.SUCCESS -> {
                val data = result.data
                if (data != null) {
                    viewModel.guidelinesState.value = data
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
        // Loading is cleared after every returned result, including other statuses and a null data
        // or message.
        viewModel.loadingState.value = false
    }

}

/*
 * Fetches terms content for a type and language and publishes it to the view model's flow or its
 * error message.
 */
package app.kyc.listeners

import net.dorromex.core.data.network.repository.Status

class GetTOSContentCoroutine(
    private val viewModel: TermsOfServiceViewModel,
    private val language: String,
    private val type: String
) {
    suspend operator fun invoke(): Unit =
        with (viewModel) {
            val response = repository.getTOSContent(type, language)
            when (response.status) {
                // A success with no data emits null, and a StateFlow already holding null does not
                // notify collectors again.
                Status.SUCCESS -> mutableTosContent.emit(response.data?.content)
                Status.ERROR -> mutableErrorMessage.value = response.message
                else -> { /* ignored */ }
            }
            mutableIsLoading.value = false
        }
}

/*
 * Accepts the "tos" and then the "privacy" documents through the view model's repository, and
 * publishes the combined result on the view model's live data.
 */
package app.kyc.listeners

import net.dorromex.core.data.network.repository.Status

class AcceptTOSCoroutine(private val viewModel: TermsOfServiceViewModel) {

    suspend operator fun invoke(): Unit =
        with (viewModel) {
            // Both requests run before any status is read, so accepted becomes true only when both
            // succeed.
            val tosResponse = repository.acceptTOS("tos")
            val privacyResponse = repository.acceptTOS("privacy")
            when (tosResponse.status) {
                Status.SUCCESS -> {
                    when (privacyResponse.status) {
                        Status.SUCCESS -> mutableAccepted.postValue(true)
                        Status.ERROR -> privacyResponse.message?.let { mutableErrorMessage.postValue(it) }
                        else -> { /* ignored */ }
                    }
                }
                Status.ERROR -> tosResponse.message?.let { mutableErrorMessage.value = it }
                else -> { /* ignored */ }
            }
            // Loading ends here on every path, including ignored statuses.
            mutableIsLoading.value = false
        }
}

/*
 * Fetches benefit features and limits and pushes them into the view model's state flows. Loading
 * is raised before the request and lowered once it returns, whatever the status.
 */
package app.benefits

import net.dorromex.core.data.network.repository.Status

suspend fun BenefitsAndLimitationsViewModel.getBenefitFeaturesAndLimits() {
    loadingState.emit(true)

    val result = repository.getBenefitFeaturesAndLimits()
    when (result.status) {
        Status.SUCCESS -> result.data?.run {
            benefitsState.emit(value = features.map { it })
            incomingLimitsState.emit(value = limits.incoming)
            outgoingLimitsState.emit(value = limits.outgoing)
        }

        // An error without a message leaves errorState unchanged.
        Status.ERROR -> result.message?.let { errorState.emit(value = it) }
        else -> {}
    }

    loadingState.emit(false)
}

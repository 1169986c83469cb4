/*
 * Loads the current user and, on success, publishes the user, its KYC status and its benefits.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

suspend fun DashboardViewModel.userLoadCoroutine() {
    loadingState.emit(Pair(true, "_event_load_user"))
    val observer = homeRepository.getUser()
    when (observer.status) {
        Status.SUCCESS -> observer.data?.let { user ->
            userState.emit(user)
            val reKyc = user.profile.reKycExpired
            if (reKyc != null) {
                // Launched as its own coroutine so this load doesn't wait for it; it only runs
                // when a re-KYC expiry is present.
                viewModelScope.launch(
                    block = RemainingReKycDaysCalculator(
                        reKyc,
                        this@userLoadCoroutine
                    )
                )
            }
            kycStatusState.emit(user.kycStatus)
            // Replaces the preference copy, so hasBenefit checks this user's list from now on.
            userBenefits = user.benefits
        }

        Status.ERROR -> observer.message?.let {
            errorMessage.postValue(it)
        }

        else -> {}
    }
    loadingState.emit(Pair(false, "_event_load_user"))
}

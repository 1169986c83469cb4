/*
 * Fetches ID verification guidelines on the view model's scope, with the loading flag set to true
 * around the request. On success it stores the guidelines; on failure it puts the message into the
 * error state.
 */
package kyc.guide

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

fun KycGuideViewModel.loadGuidelines() {
    viewModelScope.launch {
        loadingState.emit(true)
        val response = repository.getIdVerificationGuideLines()
        when (response.status) {
            Status.SUCCESS -> {
                val guidelines = response.data
                // A success with null data leaves the previously stored guidelines unchanged.
                if (guidelines != null) {
                    guidelinesState.emit(guidelines)
                }
            }
            Status.ERROR -> {
                response.message?.let { message ->
                    errorState.emit(message)
                }
            }
            else -> {}
        }
        loadingState.emit(false)
    }
}

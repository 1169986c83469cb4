/*
 * Holds the loading, error and one-off success signals for the verification screen and sends the
 * verification outcome to KycRepository. Both submit methods switch loading on, await the
 * repository, then emit a success event or an error message based on the status. Any other status
 * only switches loading back off.
 */
package prinovo.ui.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.kyc.repository.KycRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

class PrinovoViewModel(private val repository: KycRepository) :
    ViewModel() {

    private val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asStateFlow()

    /**
     * Unlike successFlow, this keeps the latest message and delivers it again to each new
     * observer.
     */
    private val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError

    /**
     * With no replay or buffer, a success emitted while no collector is active is dropped.
     */
    private val successEvents = MutableSharedFlow<Unit>()
    val successFlow = successEvents.asSharedFlow()

    fun showLoading(isLoading: Boolean) {
        // Launching inside the view model lets plain SDK callbacks change loading without a
        // coroutine of their own.
        viewModelScope.launch {
            loadingState.emit(isLoading)
        }
    }

    fun submitPrinovoSucceed(id: String?) {
        viewModelScope.launch {
            loadingState.emit(true)

            val results = repository.submitPrinovoSucceed(id)
            when (results.status) {
                Status.SUCCESS -> successEvents.emit(Unit)
                // Setting value directly is allowed here because viewModelScope runs on the main
                // dispatcher.
                Status.ERROR -> mutableError.value =
                    results.message ?: "Cannot process your request at the moment. Please try again later"

                else -> {}
            }

            loadingState.emit(false)
        }
    }

    /**
     * Same flow as submitPrinovoSucceed, with transId passed through even when null.
     */
    fun submitZenreTraPrinovoSucceed(id: String?, transId: String?) {
        viewModelScope.launch {
            loadingState.emit(true)

            val results = repository.submitZenreTraPrinovoSucceed(id, transId)
            when (results.status) {
                Status.SUCCESS -> successEvents.emit(Unit)
                Status.ERROR -> mutableError.value = results.message ?: "Cannot process your request at the moment. Please try again later"
                else -> {}
            }

            loadingState.emit(false)
        }
    }
}

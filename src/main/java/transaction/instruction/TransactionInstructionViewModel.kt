/*
 * Backs a transaction instruction screen with a loading flag, a list of locations and OTP results,
 * each filled by coroutines in viewModelScope that call the repository. Both location loaders
 * write to the same list, so whichever request finishes last decides what observers see. A
 * successful OTP request is sent as a one-shot event on a shared flow, and a failure is sent as a
 * message in otpError.
 */
package transaction.instruction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transaction.repository.TransactionRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.Location

class TransactionInstructionViewModel(private val repository: TransactionRepository) : ViewModel() {

    /**
     * Set to true before each location request and back to false once its result has been handled,
     * whatever the status.
     */
    private val loading = MutableLiveData<Boolean>()
    val isLoading:LiveData<Boolean> = loading


    val otpError = MutableLiveData<String>()

    private val mutableLocations = MutableLiveData<List<Location>>()
    val locations: LiveData<List<Location>> = mutableLocations

    /**
     * This flow has no replay, so an emission made while nothing is collecting is lost.
     */
    private val otpRequests = MutableSharedFlow<Unit>()
    val otpEvents = otpRequests.asSharedFlow()

    fun loadKiosks(latitude: String, longitude: String, keyword: String?) {
        loading.value = true
        viewModelScope.launch {
            // The keyword may be null, so the map then carries a null value under that key.
            repository.getKiosksLocation(mapOf(
                "latitude" to latitude,
                "longitude" to longitude,
                "keyword" to keyword
            )).let {

                when (it.status) {
                    Status.SUCCESS -> {
                        // A success with null data keeps the previous list, while an error
                        // replaces it with an empty list.
                        it.data?.let {
                            mutableLocations.value = it
                        }
                    }
                    Status.ERROR -> {
                        mutableLocations.value =  emptyList()
                    }
                    else -> {}
                }
                // Runs for every status, including those that fall to the else branch.
                loading.value = false
            }
        }
    }

    fun loadMerchants(latitude: String, longitude: String, keyword: String?) {
        loading.value = true
        viewModelScope.launch {
            repository.getMerchantsLocation(mapOf(
                "latitude" to latitude,
                "longitude" to longitude,
                "keyword" to keyword
            )).let {

                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let {
                            mutableLocations.value = it
                        }
                    }
                    Status.ERROR -> {
                        mutableLocations.value =  emptyList()
                    }
                    else -> {}
                }
                loading.value = false
            }
        }
    }

    /** requestOtp(), from the screen of request: the OTP goes to the user's registered number. */
    fun requestOtp(request: net.dorromex.transaction_form.domain.CashInRequest?) = requestOtp()

    /**
     * Never sets loading to true itself and only clears it when the result arrives.
     */
    fun requestOtp() {
        viewModelScope.launch {
            repository.requestTransactionOTP().let {

                when (it.status) {
                    Status.SUCCESS -> {
                        otpRequests.emit(Unit)
                    }
                    Status.ERROR -> {
                        // An error with a null message leaves otpError unchanged.
                        it.message?.let { message -> otpError.value = message }
                    }
                    else -> {}
                }
                loading.value = false
            }
        }
    }
}

/*
 * Holds the MPIN login screen's state: a loading StateFlow, error and logout-progress LiveData,
 * and SharedFlows for each login outcome. authenticateMpin and logout launch coroutine objects in
 * viewModelScope. These objects write into the public mutable fields, and the read-only views
 * beside each field expose the same values.
 */
package app.auth.mpinlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import auth.repository.LoginRepository

class MpinLoginViewModel(
    val repository: LoginRepository,
) : ViewModel() {
    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    val errorMessage = MutableLiveData<String>()
    val errorMessages: LiveData<String> = errorMessage

    val loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveDataView: LiveData<Boolean> = loadingLiveData

    /**
     * Created with no replay or buffer: emit with no collector drops the value, and with
     * collectors it suspends until each has received it.
     */
    val upToDateEvents = MutableSharedFlow<Boolean>()
    val upToDateFlow = upToDateEvents.asSharedFlow()

    val policyStatusEvents = MutableSharedFlow<Pair<Boolean, Boolean>>()
    val policyStatusFlow = policyStatusEvents.asSharedFlow()

    val newPinRequiredEvents = MutableSharedFlow<String>()
    val newPinRequiredFlow = newPinRequiredEvents.asSharedFlow()

    val logoutEvents = MutableSharedFlow<Boolean>()
    val logoutFlow = logoutEvents.asSharedFlow()

    val pinEvents = MutableSharedFlow<String>()
    val pinFlow = pinEvents.asSharedFlow()

    /**
     * Returns true only when the paired-device check reports Status.ERROR; a true result sends
     * AuthenticateMpinCoroutine to the OTP branch.
     */
    suspend fun checkPairedDeviceExisted(mobileNumber: String): Boolean {
        return repository.checkPairedDevice(mobileNumber).status == Status.ERROR
    }

    fun authenticateMpin(mobileNumber: String, pin: String) {
        viewModelScope.launch { AuthenticateMpinCoroutine(this@MpinLoginViewModel, mobileNumber, pin)() }
    }

    /** Shows the logout progress until LogoutCoroutine clears it. */
    fun logout() {
        loadingLiveData.value = true
        viewModelScope.launch { LogoutCoroutine(this@MpinLoginViewModel)() }
    }
}

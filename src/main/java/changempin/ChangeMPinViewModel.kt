package changempin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.SettingsRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import session.prefs.SessionPreferences

/**
 * Changes the MPIN of the signed-in number, then signs in again with the new one.
 * loading covers the request; success is true once the new MPIN is in place; error flags a
 * current MPIN that does not pass the check; failure carries the server's message.
 */
class ChangeMPinViewModel(
    private val repository: SettingsRepository,
    private val preferences: SessionPreferences
) : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSuccess = MutableLiveData<Boolean>()
    val success: LiveData<Boolean> = mutableSuccess

    private val mutableError = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = mutableError

    private val mutableFailure = MutableLiveData<String>()
    val failure: LiveData<String> = mutableFailure

    /**
     * [currentPin] is sent as the MPIN to replace, and [newPin] becomes both the new MPIN and the
     * one the session is opened with.
     */
    fun updatePin(currentPin: String, newPin: String) {
        if (currentPin.length != 6) {
            mutableError.value = true
            return
        }
        mutableError.value = false
        mutableLoading.value = true
        viewModelScope.launch {
            val result = repository.updatePinThenLogin(
                userName = preferences.getMobile().orEmpty(),
                confirmedPin = currentPin,
                newPin = newPin,
                password = newPin
            )
            mutableLoading.value = false
            when (result.status) {
                Status.SUCCESS -> mutableSuccess.value = true
                Status.ERROR -> mutableFailure.value = result.message.orEmpty()
                else -> {}
            }
        }
    }
}

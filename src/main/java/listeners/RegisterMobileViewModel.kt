package listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.repository.RegisterRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

/**
 * Registration's first step: a valid mobile number and both agreements enable the request for the
 * registration OTP; a sent OTP moves on to its verification.
 */
class RegisterMobileViewModel(private val repository: RegisterRepository) : ViewModel() {

    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    private val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableIsLoading

    /** Posts the number the OTP was sent to. */
    private val mutableOtpSent = MutableLiveData<String>()
    val otpSent: LiveData<String> = mutableOtpSent

    val mutableSubmitEnabled = MutableLiveData(false)
    val submitEnabled: LiveData<Boolean> = mutableSubmitEnabled

    var isMobileValid = false
    var termsAccepted = false

    /** Both the terms and the privacy policy must be ticked; the number must also be valid. */
    fun updateAgreement(accepted: Boolean) {
        termsAccepted = accepted
        mutableSubmitEnabled.value = isMobileValid && termsAccepted
    }

    fun requestOtp(mobile: String) {
        mutableIsLoading.value = true
        viewModelScope.launch {
            val result = repository.requestOtp(mobile)
            mutableIsLoading.value = false
            when (result.status) {
                Status.SUCCESS -> mutableOtpSent.value = mobile
                Status.ERROR -> result.message?.let { mutableErrorMessage.value = it }
                else -> {}
            }
        }
    }
}

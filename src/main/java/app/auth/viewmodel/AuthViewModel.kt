package app.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import auth.repository.ZenreTraRepository
import auth.repository.LoginRepository
import auth.repository.RegisterRepository

class AuthViewModel(
    internal val registerRepository: RegisterRepository,
    internal val zenreTraRepository: ZenreTraRepository,
    internal val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Each mutable holder is internal, so only this class and its OTP continuations in this
     * package set values; screens observe the read-only *State views.
     */
    internal val registerSuccess = MutableLiveData<Boolean>()
    val registerSuccessState: LiveData<Boolean> = registerSuccess

    internal val zenreTraSent = MutableLiveData<Unit>()
    val zenreTraSentState: LiveData<Unit> = zenreTraSent

    internal val loginError = MutableLiveData<String>()
    val loginErrorState: LiveData<String> = loginError

    internal val loginMessage = MutableLiveData<String>()
    val loginMessageState: LiveData<String> = loginMessage

    internal val loginSuccess = MutableLiveData<Boolean>()
    val loginSuccessState: LiveData<Boolean> = loginSuccess

    /**
     * Starts holding null, so observers receive null at once; the other holders have no value
     * until first set.
     */
    internal val pinMessage = MutableLiveData<String?>(null)
    val pinMessageState: LiveData<String?> = pinMessage

    internal val resetEvent = MutableLiveData<Unit>()
    val resetEventState: LiveData<Unit> = resetEvent

    /** A code was sent again (the resend continuations set zenreTraSent), so the screen restarts its countdown. */
    val otpResentState: LiveData<Unit> = zenreTraSent

    fun confirmRegisterOtp(phone: String, otp: String) {
        viewModelScope.launch { confirmRegisterOTP(phone, otp) }
    }

    fun confirmForgotPinOtp(phone: String, otp: String) {
        viewModelScope.launch { confirmForgotPinOTP(phone, otp) }
    }

    fun confirmLoginWithOtp(phone: String, otp: String, pin: String) {
        viewModelScope.launch { confirmLoginWithOTP(phone, pin, otp) }
    }

    fun resendOtp(phone: String) {
        viewModelScope.launch { resendRegisterOtp(phone) }
    }

    fun resendForgotOtp(phone: String) {
        viewModelScope.launch { resendForgotPinOtp(phone) }
    }

    fun resendPairDeviceOtp(phone: String) {
        viewModelScope.launch { resendPairDevicePinOtp(phone) }
    }

}

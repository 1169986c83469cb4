/*
 * Exposes the results of the registration, login, forgot-pin and device-pairing OTP steps to a
 * screen as read-only LiveData. Each public method launches a coroutine in viewModelScope that
 * runs the matching OTP step. That step reports back by setting one of the mutable holders through
 * the internal getters, and the screen observes the matching public state. The coroutines are
 * cancelled when the view model is cleared.
 */
package app.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import auth.repository.ZenreTraRepository
import auth.repository.LoginRepository
import auth.repository.RegisterRepository

/**
 * The repositories are internal so that the OTP steps in the same module can reach them.
 */
class AuthViewModel(
    internal val registerRepository: RegisterRepository,
    internal val zenreTraRepository: ZenreTraRepository,
    internal val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Each private holder has a public read-only view of the same object and an internal getter
     * below that returns it for writing.
     */
    private val _registerSuccess = MutableLiveData<Boolean>()
    val registerSuccessState: LiveData<Boolean> = _registerSuccess

    /**
     * This holder is also published as otpResentState, so one value set here reaches the observers
     * of both properties.
     */
    private val _zenreTraSent = MutableLiveData<Unit>()
    val zenreTraSentState: LiveData<Unit> = _zenreTraSent

    private val _loginError = MutableLiveData<String>()
    val loginErrorState: LiveData<String> = _loginError

    private val _loginMessage = MutableLiveData<String>()
    val loginMessageState: LiveData<String> = _loginMessage

    private val _loginSuccess = MutableLiveData<Boolean>()
    val loginSuccessState: LiveData<Boolean> = _loginSuccess

    /**
     * Starts as null, so an observer receives null before any pin message has been set.
     */
    private val _pinMessage = MutableLiveData<String?>(null)
    val pinMessageState: LiveData<String?> = _pinMessage

    private val _resetEvent = MutableLiveData<Unit>()
    val resetEventState: LiveData<Unit> = _resetEvent

    /** A code was sent again (the resend continuations set zenreTraSent), so the screen restarts its countdown. */
    val otpResentState: LiveData<Unit> = _zenreTraSent

    // The OTP continuations in this package set the holders under these names.
    internal val registerSuccess get() = _registerSuccess
    internal val zenreTraSent get() = _zenreTraSent
    internal val loginError get() = _loginError
    internal val loginMessage get() = _loginMessage
    internal val loginSuccess get() = _loginSuccess
    internal val pinMessage get() = _pinMessage
    internal val resetEvent get() = _resetEvent

    fun confirmRegisterOtp(phone: String, otp: String) {
        viewModelScope.launch { confirmRegisterOTP(phone, otp) }
    }

    fun confirmForgotPinOtp(phone: String, otp: String) {
        viewModelScope.launch { confirmForgotPinOTP(phone, otp) }
    }

    /**
     * Passes the pin before the otp, the reverse of this method's own parameter order.
     */
    fun confirmLoginWithOtp(phone: String, otp: String, pin: String) {
        viewModelScope.launch { confirmLoginWithOTP(phone, pin, otp) }
    }

    /**
     * Resends the registration code; the forgot-pin and pair-device variants below follow the same
     * pattern with their own step.
     */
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

/*
 * Holds the OTP screen's state and runs its network calls through OtpRepository in viewModelScope.
 * Each action launches a coroutine and awaits one repository call. It then checks the Status of
 * the resource: ERROR posts the message to errorMessage, and SUCCESS posts to the matching result
 * stream. Statuses other than ERROR and SUCCESS publish no result. Most actions lower the loading
 * flag at the end. The screen observes these LiveData streams rather than receiving return values.
 */
package app.otp.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.otp.repository.OtpRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

class VerifyOtpViewModel(val repository: OtpRepository) : ViewModel() {
    private val _cancelSuccess = MutableLiveData<Unit>()
    val cancelSuccess: LiveData<Unit> = _cancelSuccess

    private val _otpMessage = MutableLiveData<String>()
    val otpMessage: LiveData<String> = _otpMessage

    private val _deviceConnected = MutableLiveData<Boolean>()
    val deviceConnected: LiveData<Boolean> = _deviceConnected

    private val _isLoading = MutableLiveData<Boolean>()
    // The OTP handlers raise loading themselves before they start a request.
    val isLoading: MutableLiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _linkSuccess = MutableLiveData<Boolean>()
    val linkSuccess: LiveData<Boolean> = _linkSuccess

    private val _allBankToken = MutableLiveData<String>()
    val allBankToken: LiveData<String> = _allBankToken

    private val _linkResult = MutableLiveData<Unit>()
    val linkResult: LiveData<Unit> = _linkResult

    // The mobile number stored for the session, or the error of reading it
    val storedValue = MutableLiveData<String>()
    val storedValueError = MutableLiveData<String>()

    // A code read from the SMS the user allowed the app to read
    private val _otpInput = MutableLiveData<String>()
    val otpInput: LiveData<String> = _otpInput

    /**
     * This uses value rather than postValue, so it must be called on the main thread; otpInput
     * observers receive the code at once.
     */
    fun setOtpInput(code: String) {
        _otpInput.value = code
    }

    // Requests the device-linking code (the name the link-device operation calls).
    fun sendDeviceLinkingOtp() = sendOtpDeviceLinking()

    /**
     * Loading is raised before the launch and lowered after any status. A null message or null
     * data publishes nothing, but loading still ends.
     */
    fun sendOtpDeviceLinking() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            val resource = repository.sendOtpDeviceLinking()
            when (resource.status) {
                Status.ERROR -> resource.message?.let {
                    _errorMessage.postValue(it)
                }

                Status.SUCCESS -> {
                    resource.data?.let {
                        _deviceConnected.postValue(it.isDeviceConnected)
                    }
                }

                else -> {}
            }
            _isLoading.postValue(false)
        }
    }

    /**
     * This does not raise loading itself. On SUCCESS it posts true to linkSuccess whatever the
     * response body holds.
     */
    fun linkDevice(deviceId: String, otpCode: String) {
        viewModelScope.launch {
            val resource = repository.linkDevice(deviceId, otpCode)
            when (resource.status) {
                Status.ERROR -> resource.message?.let {
                    _errorMessage.postValue(it)
                }

                Status.SUCCESS -> {
                    _linkSuccess.postValue(true)
                }

                else -> {}
            }
            _isLoading.postValue(false)
        }
    }

    /**
     * The five arguments pass through in this order. A SUCCESS with null data posts nothing to
     * linkResult.
     */
    fun linkAllBankAccount(
        action: String,
        bankCode: String,
        otpCode: String,
        token: String,
        accountNumber: String
    ) {
        viewModelScope.launch {
            val resource = repository.linkAllBankAccount(
                action,
                bankCode,
                otpCode,
                token,
                accountNumber
            )
            when (resource.status) {
                Status.ERROR -> resource.message?.let {
                    _errorMessage.postValue(it)
                }

                Status.SUCCESS -> resource.data?.let {
                    _linkResult.postValue(it)
                }

                else -> {}
            }
            _isLoading.postValue(false)
        }
    }

    /**
     * Loading is lowered only inside the branches: on ERROR only when a message is present, and on
     * SUCCESS even when the token is null. Other statuses leave loading as it was.
     */
    fun requestAllBankOtp(action: String, bankCode: String, accountNumber: String) {
        viewModelScope.launch {
            val resource = repository.requestAllBankOtp(action, bankCode, accountNumber)
            when (resource.status) {
                Status.ERROR -> resource.message?.let {
                    _isLoading.postValue(false)
                    _errorMessage.postValue(it)
                }

                Status.SUCCESS -> {
                    resource.data?.token?.let {
                        _allBankToken.postValue(it)
                    }
                    _isLoading.postValue(false)
                }

                else -> {}
            }
        }
    }

    /**
     * The results are set with value, which works because viewModelScope resumes on the main
     * dispatcher. Loading is posted, so observers see the result before loading turns false.
     */
    fun cancelPendingCashIn(transactionId: Int, referenceNo: String) {
        viewModelScope.launch {
            val resource = repository.cancelPendingCashIn(transactionId, referenceNo)
            when (resource.status) {
                Status.ERROR -> resource.message?.let {
                    _errorMessage.value = it
                }

                Status.SUCCESS -> _cancelSuccess.value = Unit

                else -> {}
            }
            _isLoading.postValue(false)
        }
    }

    /**
     * Only errors are published here. A successful request produces no event beyond loading
     * turning false.
     */
    fun requestCancelPendingCashInOtp() {
        viewModelScope.launch {
            val resource = repository.requestCancelPendingCashInOtp()
            when (resource.status) {
                Status.ERROR -> resource.message?.let {
                    _errorMessage.value = it
                }

                else -> {}
            }
            _isLoading.postValue(false)
        }
    }
}

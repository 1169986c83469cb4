/*
 * Submits an MPIN for either sign-up or reset and reports the outcome through three LiveData
 * streams: loading, errorMessage and success. Each submit raises loading, calls a repository on
 * viewModelScope and lowers loading once the call returns. It then either posts the error message,
 * or confirms the login with the token and pin before flagging success. A status that is neither
 * SUCCESS nor ERROR only clears loading.
 */
package app.clicks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.repository.LoginRepository
import auth.repository.RegisterRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

class SetupMpinViewModel constructor(
    private val registerRepository: RegisterRepository,
    private val loginRepository: LoginRepository
) : ViewModel() {
    private val _loading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = _loading
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage
    private val _success = MutableLiveData<Boolean>()
    val success: LiveData<Boolean> = _success

    fun submitRegisterMPin(number: String, pin: String, token: String) {
        _loading.value = true
        viewModelScope.launch {
            val mPin = registerRepository.confirmMPin(number, pin)
            _loading.value = false
            when (mPin.status) {
                Status.ERROR -> {
                    // A missing message is posted as an empty string, so observers still receive
                    // an error event.
                    _errorMessage.value = mPin.message ?: ""
                }

                Status.SUCCESS -> {
                    //confirm login user success
                    loginRepository.confirmLogin(token, pin)
                    _success.value = true
                }

                else -> Unit
            }
        }
    }
    /** The name the MPIN set-up screen calls submitRegisterMPin by. */
    fun submitRegisterMpin(number: String, pin: String, token: String) = submitRegisterMPin(number, pin, token)

    fun submitResetMPin(number: String, pin: String, token: String) {
        _loading.value = true
        viewModelScope.launch {
            // The reset path updates the MPIN through loginRepository, where sign-up uses
            // registerRepository.
            val mPin = loginRepository.updateMpin(number, pin,)
            _loading.value = false
            when (mPin.status) {
                Status.ERROR -> {
                    _errorMessage.value = mPin.message ?: ""
                }

                Status.SUCCESS -> {
                    //confirm login user success
                    loginRepository.confirmLogin(token, pin)
                    _success.value = true
                }

                else -> Unit
            }
        }
    }

}

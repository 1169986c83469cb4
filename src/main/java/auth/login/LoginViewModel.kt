/*
 * Holds login screen state in LiveData and runs the account check in viewModelScope. checkUser
 * sets loading to true before starting checkIfUserExists, which asks the repository to validate
 * the input and publishes the outcome.
 */
package auth.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.repository.LoginRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

class LoginViewModel(private val repository: LoginRepository) : ViewModel() {
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _loading = MutableLiveData<Boolean?>()
    val loading: LiveData<Boolean?> = _loading

    /** The loading holder itself, for the Java click dispatchers that set it (ClickHandler 1). */
    @JvmField
    val isLoading = _loading

    private val _userExists = MutableLiveData<Boolean?>()
    val userExists: LiveData<Boolean?> = _userExists

    private val _loginSuccess = MutableLiveData<Boolean?>()
    val loginSuccess: LiveData<Boolean?> = _loginSuccess

    /** Set by the number field's watcher. */
    val phoneValid = MutableLiveData(false)

    fun checkUser(mobile: String) {
        _loading.value = true
        checkIfUserExists(mobile)
    }


    fun checkIfUserExists(
        email: String
    ) {
        viewModelScope.launch {
            val response = repository.validateAccount(email)

            // SUCCESS sets loginSuccess to true; ERROR updates errorMessage only when a message is
            // present; any other status changes nothing.
            when (response.status) {
                Status.SUCCESS -> _loginSuccess.value = true
                Status.ERROR -> response.message?.let {
                    _errorMessage.value = it
                }

                else -> {}
            }
            // Loading is cleared after every validation whatever its status; a direct call to
            // checkIfUserExists never set it to true first.
            _loading.postValue(false)
        }
    }
}

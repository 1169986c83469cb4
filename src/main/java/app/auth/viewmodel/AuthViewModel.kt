package app.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth.repository.ZenreTraRepository
import auth.repository.LoginRepository
import auth.repository.RegisterRepository

class AuthViewModel(
    private val registerRepository: RegisterRepository,
    private val zenreTraRepository: ZenreTraRepository,
    private val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Each mutable holder stays private and is exposed as read-only LiveData, so only this class
     * can set values.
     */
    private val _registerSuccess = MutableLiveData<Boolean>()
    val registerSuccessState: LiveData<Boolean> = _registerSuccess

    private val _zenreTraSent = MutableLiveData<Unit>()
    val zenreTraSentState: LiveData<Unit> = _zenreTraSent

    private val _loginError = MutableLiveData<String>()
    val loginErrorState: LiveData<String> = _loginError

    private val _loginMessage = MutableLiveData<String>()
    val loginMessageState: LiveData<String> = _loginMessage

    private val _loginSuccess = MutableLiveData<Boolean>()
    val loginSuccessState: LiveData<Boolean> = _loginSuccess

    /**
     * Starts holding null, so observers receive null at once; the other holders have no value
     * until first set.
     */
    private val _pinMessage = MutableLiveData<String?>(null)
    val pinMessageState: LiveData<String?> = _pinMessage

    private val _resetEvent = MutableLiveData<Unit>()
    val resetEventState: LiveData<Unit> = _resetEvent

}

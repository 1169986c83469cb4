/*
 * Holds the LiveData and flows for loading, messages and favorite state, and runs repository calls
 * to enroll an account and to check or toggle favorites. Checks are launched in viewModelScope
 * through small helper classes that write straight into this class's public mutable fields.
 * Toggles are suspend functions that run in the caller's coroutine. Each read-only property is the
 * same object as the mutable field it wraps, typed down so observers cannot set it.
 */
package app.transaction.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.transaction.repository.TransactionRepository
import kotlinx.coroutines.flow.asSharedFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.TransactionDetails

class TransactionReceiptViewModel(val repository: TransactionRepository) : ViewModel() {
    /**
     * Public and mutable so the helper classes can write it; enrollAccount sets it true and then
     * false, while the toggle helpers only ever set it to false.
     */
    val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessages: LiveData<String?> = _errorMessage

    private val _failureMessage = MutableLiveData<String?>()
    val failureMessages: LiveData<String?> = _failureMessage

    /**
     * All four favorite checks and the saved-account check write here, so whichever finishes last
     * decides the value observers see.
     */
    val _favoriteStatus = MutableLiveData<Boolean>()
    val favoriteStatuses: LiveData<Boolean> = _favoriteStatus

    /**
     * Set by the toggle helpers to the favorite state the response reports, or false when the
     * response has no data.
     */
    val _favoriteToggleResult = MutableLiveData<Boolean>()
    val favoriteToggleResults: LiveData<Boolean> = _favoriteToggleResult

    /**
     * Declared as LiveData over a MutableLiveData, so callers can observe it but cannot set it.
     */
    val accountResult: LiveData<Pair<Boolean, String?>> = MutableLiveData()

    private val _toastMessage = MutableLiveData<String?>()
    val toastMessages: LiveData<String?> = _toastMessage

    /**
     * Created with no replay, so anything emitted while nobody is collecting is dropped.
     */
    private val _eventFlow = MutableSharedFlow<String>()
    val eventFlow = _eventFlow.asSharedFlow() // Convert to read-only

    /** The success events, as the add-favourite click emits them (_eventFlow). */
    val successEvent get() = _eventFlow

    /** The error message, as the add-favourite click sets it (_errorMessage). */
    val errorMessage get() = _errorMessage

    private val _errorFlow = MutableSharedFlow<String>()
    val errorFlow = _errorFlow.asSharedFlow() // Convert to read-only

    /**
     * Loading is posted true before the launch and false after the response is handled, whatever
     * its status; postValue works from any thread.
     */
    fun enrollAccount(details: TransactionDetails) {
        _loading.postValue(true)
        this.viewModelScope.launch {
            val apiResult = repository.enrollAccount(details)
            when (apiResult.status) {
                // A successful "OK" becomes a fixed toast text, any other message is shown as
                // given, and null data posts no toast.
                Status.SUCCESS -> apiResult.data?.let { message ->
                    if (message == "OK")
                        _toastMessage.postValue("Create success!")
                    else
                        _toastMessage.postValue(message)
                }

                // The same text goes to both the error and the failure LiveData; a null message
                // posts neither, and other statuses do nothing.
                Status.ERROR -> apiResult.message?.let { errorMsg ->
                    _errorMessage.postValue(errorMsg)
                    _failureMessage.postValue(errorMsg)
                }

                else -> {}
            }

            _loading.postValue(false)
        }
    }

    // Favorite state of the receipt's merchant, one check per purchase type.
    fun checkRfidFavorite(id: Int) = viewModelScope.launch { CheckRfidFavoriteCoroutine(this@TransactionReceiptViewModel, id).execute() }

    /**
     * Each check returns its launched Job. The Job runs on viewModelScope's main dispatcher, which
     * the helper's setValue needs, and it is cancelled when the view model is cleared.
     */
    fun checkMobileLoadFavorite(id: Int) = viewModelScope.launch { CheckMobileLoadFavoriteCoroutine(this@TransactionReceiptViewModel, id).execute() }

    fun checkEpinFavorite(id: Int) = viewModelScope.launch { CheckEpinFavoriteCoroutine(this@TransactionReceiptViewModel, id).execute() }

    fun checkOthersFavorite(id: Int) = viewModelScope.launch { CheckOthersFavoriteCoroutine(this@TransactionReceiptViewModel, id).execute() }

    /** Whether the send-money recipient in details is already a saved account. */
    fun checkSavedAccountExist(details: TransactionDetails) =
        viewModelScope.launch { CheckSavedAccountExistedCoroutine(this@TransactionReceiptViewModel, details).execute() }

    // The favorite button of each purchase type toggles that type's favorite for the merchant:
    // gaming pins (addNewFavoriteAccount), other promos (deleteNewFavoriteAccount), RFID
    // (addNewFavoriteRFIDAccount) and mobile load (deleteNewFavoriteRFIDAccount).
    suspend fun addNewFavoriteAccount(id: Int) = ToggleEpinFavoriteCoroutine(this, id).execute()

    /**
     * Like the other toggles here, this runs in the caller's coroutine and uses setValue, so it
     * must be called on the main thread; loading turns false only after a response arrives.
     */
    suspend fun deleteNewFavoriteAccount(id: Int) = ToggleOthersFavoriteCoroutine(this, id).execute()

    suspend fun addNewFavoriteRFIDAccount(id: Int) = ToggleRfidFavoriteCoroutine(this, id).execute()

    suspend fun deleteNewFavoriteRFIDAccount(id: Int) = ToggleMobileLoadFavoriteCoroutine(this, id).execute()
}

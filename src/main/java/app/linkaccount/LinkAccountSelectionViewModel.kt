/*
 * Links a verified bank account through CashInRepository and reports the outcome as LiveData.
 * cashIn builds a LinkBankAccountRequest with action "linking" and the account as its only entry
 * in accountNumbers, then awaits the repository inside viewModelScope. SUCCESS sets completed and
 * ERROR posts the result's message; any other status changes neither. loading goes back to false
 * once the call returns.
 */
package app.linkaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cashin.CashInRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.model.cash_in.LinkBankAccountRequest
import net.dorromex.core.data.network.repository.Status

class LinkAccountSelectionViewModel(
    repository: CashInRepository
) : ViewModel() {

    private val cashInRepository = repository

    private val _completed = MutableLiveData<Boolean>()
    val completed: LiveData<Boolean> get() = _completed

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

    /**
     * Links the chosen account of the bank, with the verification the bank returned (customer
     * number, token and its expiry).
     */
    fun cashIn(
        bankCode: String,
        accountNo: String,
        accountType: String,
        cisNo: String?,
        expiresAt: String?,
        token: String?
    ) {
        // Setting value requires the main thread; doing it before launch lets observers show
        // loading before the request starts.
        _loading.value = true
        viewModelScope.launch {
            val request = LinkBankAccountRequest(
                bank = bankCode,
                accountNo = accountNo,
                accountType = accountType,
                cisNo = cisNo,
                action = "linking",
                expiresAt = expiresAt,
                token = token,
                accountNumbers = listOf(accountNo)
            )
            val result = cashInRepository.linkVerifiedBankAccount(request)
            when (result.status) {
                Status.SUCCESS -> _completed.value = true
                // A null message is posted as null, which observers receive in the same way as a
                // cleared error.
                Status.ERROR -> _errorMessage.value = result.message
                else -> {}
            }
            _loading.value = false
        }
    }
}

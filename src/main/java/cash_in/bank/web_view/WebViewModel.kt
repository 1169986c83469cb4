/*
 * Runs the bank-account calls for the web view screen on viewModelScope and turns each repository
 * result into LiveData that the screen observes. Each of the three methods launches a coroutine,
 * awaits one repository call and then routes the result by status. Success data goes to bankAction
 * or unionBankOtp, while an error message is posted to bankUrl. Every call ends by setting loading
 * to false whatever the status, so a loading flag raised beforehand is always cleared.
 */
package cash_in.bank.web_view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashin.CashInRepository
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.cash_in.data.model.UnionBankOtpResponse
import net.dorromex.core.data.network.repository.Status

/**
 * Mutable LiveData stays private, except loading, which the bank page raises before it starts a
 * request; only read-only views are exposed.
 */
class WebViewModel(
    private val repository: CashInRepository
) : ViewModel() {

    private val mutableBankUrl = MutableLiveData<String>()
    val bankUrl: LiveData<String> = mutableBankUrl
    @JvmField
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableBankAction = MutableLiveData<BankActionResponse>()
    val bankAction: LiveData<BankActionResponse> = mutableBankAction
    private val mutableUnionBankOtp = MutableLiveData<UnionBankOtpResponse>()
    val unionBankOtp: LiveData<UnionBankOtpResponse> = mutableUnionBankOtp

    /**
     * Note the argument order: the repository takes bankCode first, while this method takes
     * accountNumber first.
     */
    fun linkBankAccount(accountNumber: String, bankCode: String) {
        viewModelScope.launch {
            val result = repository.linkBankAccount(bankCode, accountNumber)
            result.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        mutableBankAction.setValue(it.data)
                    }
                    Status.ERROR -> {
                        // On failure, observers of bankUrl receive the error message, not a URL.
                        mutableBankUrl.setValue(it.message)
                    }
                    else -> {
                    }
                }
                // setValue is allowed here because viewModelScope dispatches on the main thread,
                // so postValue is not needed.
                mutableLoading.setValue(false)
            }
        }
    }

    fun verifyBankAccount(accountNumber: String, bankCode: String) {
        viewModelScope.launch {
            val result = repository.verifyBankAccount(bankCode, accountNumber)
            result.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        mutableBankAction.setValue(it.data)
                    }
                    Status.ERROR -> {
                        mutableBankUrl.setValue(it.message)
                    }
                    else -> {
                    }
                }
                mutableLoading.setValue(false)
            }
        }
    }

    /**
     * This follows the same flow as the two account calls, but success data goes to unionBankOtp
     * instead of bankAction.
     */
    fun requestBankOtp(bankOtpRequest: RequestParams) {
        viewModelScope.launch {
            val result = repository.requestUnionBankOtp(bankOtpRequest)
            result.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        mutableUnionBankOtp.setValue(it.data)
                    }
                    Status.ERROR -> {
                        mutableBankUrl.setValue(it.message)
                    }
                    else -> {
                    }
                }
                mutableLoading.setValue(false)
            }
        }
    }
}

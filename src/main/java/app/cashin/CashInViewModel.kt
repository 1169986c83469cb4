/*
 * Holds the cash-in screen state as mutable holders, each paired with a read-only LiveData or
 * StateFlow view for observers. Repository calls run in viewModelScope, so they are cancelled when
 * the ViewModel is cleared. The mutable holders are public because extension functions in this
 * package write to them directly. Each load wraps its repository call in a loadingState of true,
 * then false, and turns the result status into posted data or an empty list.
 */
package app.cashin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.ArrayList

import cashin.CashInRepository
import app.otp.repository.OtpRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.cash_in.presentation.cash_in_allbank.BankTransactionUserInput
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.LinkedBankAccount

class CashInViewModel(
    val repository: CashInRepository,
    otpRepository: OtpRepository
) : ViewModel() {

    val otpRepository = otpRepository

    //Loading
    @JvmField
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    //Error
    val mutableError = MutableLiveData<String>()
    val error: LiveData<String>
        get() = mutableError

    //Otp response
    val mutableOtpResponse = MutableLiveData<AllBankOtpResponse>()
    val otpResponse: LiveData<AllBankOtpResponse>
        get() = mutableOtpResponse

    // The bank details typed on the AllBank linking screen, kept to prefill it again
    private val mutableTransactionUserInput = MutableLiveData<BankTransactionUserInput>()
    val transactionUserInput: LiveData<BankTransactionUserInput>
        get() = mutableTransactionUserInput

    /**
     * Assigning value must happen on the main thread; new input replaces the previous one.
     */
    fun updateTransactionUserInput(userInput: BankTransactionUserInput) {
        mutableTransactionUserInput.value = userInput
    }

    /**
     * The Boolean says whether a request is running. A StateFlow skips a value equal to its
     * current one, and Pair compares by content, so emitting the same pair twice notifies
     * collectors once.
     */
    val mutableLoadingState = MutableStateFlow(Pair(false, ""))
    val loadingState: StateFlow<Pair<Boolean, String>> = mutableLoadingState.asStateFlow()

    val mutableLinkedBankAccounts = MutableLiveData<List<LinkedBankAccount>>()
    val linkedBankAccounts: LiveData<List<LinkedBankAccount>> = mutableLinkedBankAccounts

    val mutableBankUrlResponse = MutableLiveData<GetBankUrlResponse>()
    val bankUrlResponse: LiveData<GetBankUrlResponse> = mutableBankUrlResponse

    val mutableUnlinkOtp = MutableLiveData<Pair<String, AllBankOtpResponse>>()
    val unlinkOtp: LiveData<Pair<String, AllBankOtpResponse>> = mutableUnlinkOtp

    val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    val mutableUnlinkMessage = MutableLiveData<String>()
    val unlinkMessage: LiveData<String> = mutableUnlinkMessage

    /**
     * With no replay and no extra buffer, a request emitted while nothing collects is dropped, and
     * emit waits while collectors are busy.
     */
    val unlinkRequestChannel = MutableSharedFlow<String?>()
    val unlinkRequests: SharedFlow<String?> = unlinkRequestChannel.asSharedFlow()

    val mutableAmount = MutableStateFlow<Double?>(null)
    val amount: StateFlow<Double?> = mutableAmount.asStateFlow()

    // The service fee of the amount typed for channel [channelId]; null clears it.
    fun calculateServiceFeeFor(input: Double?, channelId: Int) {
        // Launched in viewModelScope, so a calculation still running when the ViewModel is cleared
        // is cancelled.
        viewModelScope.launch { calculateServiceFee(input, channelId) }
    }

    // Loads the linked accounts of the bank again (after a linking or an unlinking).
    fun reload(bankCode: String) = loadLinkedBankAccounts(bankCode)

    /**
     * A SUCCESS with null data keeps the previous list. ERROR replaces it with an empty list so
     * observers clear it, and any other status changes nothing. In all three cases the loading
     * flag returns to false. postValue hands the list to the main thread, and if two posts land
     * before it runs, only the last is delivered.
     */
    fun loadLinkedBankAccounts(bankCode: String) {
        viewModelScope.launch {
            mutableLoadingState.emit(Pair(true, ""))

            val state = this@CashInViewModel.repository.getLinkedBankAccounts(bankCode)
            when (state.status) {
                Status.SUCCESS -> {
                    state.data?.let {
                        mutableLinkedBankAccounts.postValue(it.items)
                    }
                }
                Status.ERROR -> {
                    mutableLinkedBankAccounts.postValue(ArrayList())
                }
                else -> {}
            }

            mutableLoadingState.emit(Pair(false, ""))
        }
    }
}

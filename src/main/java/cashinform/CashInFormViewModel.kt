package cashinform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.otp.repository.OtpRepository
import cashin.CashInRepository
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.cash_in.data.model.UnionBankOtpResponse
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.data.network.repository.Status

/**
 * The confirmation of a cash-in from a linked bank account: before the money moves, the bank sends
 * an OTP. UnionBank answers through the cash-in service, AllBank through the OTP service.
 */
class CashInFormViewModel(
    private val otpRepository: OtpRepository,
    private val cashInRepository: CashInRepository
) : ViewModel() {

    // Raised by the screen before a request; cleared when the answer arrives
    val loading = MutableLiveData<Boolean>()

    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    private val mutableUnionBankOtp = MutableLiveData<UnionBankOtpResponse>()
    val unionBankOtp: LiveData<UnionBankOtpResponse> = mutableUnionBankOtp

    private val mutableAllBankOtp = MutableLiveData<AllBankOtpResponse>()
    val allBankOtp: LiveData<AllBankOtpResponse> = mutableAllBankOtp

    /**
     * UnionBank: [params] names the bank, the linked account id and the action ("linked").
     */
    fun requestUnionBankOtp(params: RequestParams) {
        viewModelScope.launch {
            val result = cashInRepository.requestUnionBankOtp(params)
            when (result.status) {
                Status.SUCCESS -> result.data?.let { mutableUnionBankOtp.value = it }
                Status.ERROR -> result.message?.let { mutableErrorMessage.value = it }
                else -> {}
            }
            loading.value = false
        }
    }

    /**
     * AllBank: the OTP goes to the mobile number of the account [accountNumber].
     */
    fun requestAllBankOtp(action: String, bankCode: String, accountNumber: String) {
        viewModelScope.launch {
            val result = otpRepository.requestAllBankOtp(action, bankCode, accountNumber)
            when (result.status) {
                Status.SUCCESS -> result.data?.let { mutableAllBankOtp.value = it }
                Status.ERROR -> result.message?.let { mutableErrorMessage.value = it }
                else -> {}
            }
            loading.value = false
        }
    }
}

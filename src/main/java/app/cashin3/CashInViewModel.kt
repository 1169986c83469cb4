package app.cashin3

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2

import app.otp.repository.OtpRepository

import net.dorromex.core.data.model.cash_in.AllBankOtpResponse

class CashInViewModel(
    otpRepository: OtpRepository
) : ViewModel() {

    val otpRepository = otpRepository

    //Loading
    val mutableLoading = v_2<Boolean>()
    /**
     * Read-only view of the same object, so only the view model and its coroutines can post
     * values.
     */
    val loading: LiveData<Boolean>
        get() = mutableLoading

    //Error
    val mutableError = v_2<String>()
    val error: LiveData<String>
        get() = mutableError

    //Otp response
    val mutableOtpResponse = v_2<AllBankOtpResponse>()
    val otpResponse: LiveData<AllBankOtpResponse>
        get() = mutableOtpResponse
}

/*
 * Runs the cash-in verify screen's network and preference calls on viewModelScope and publishes
 * their results as LiveData. Each call awaits a repository Resource and switches on its status. On
 * SUCCESS most calls publish the data to their own stream, and on ERROR they write a message to
 * the shared error stream. Requests may come as RequestParams or as a JsonObject, which is first
 * copied into RequestParams. getCashInRequest and processEWalletCashIn both feed cashInRequest.
 */
package app.cashin.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.Resource
import cashin.CashInRepository
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import mapping.RequestParams
import net.dorromex.cash_in.domain.Validate
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.domain.CashInRequest

/**
 * Each mutable holder but loading is private, and only the read-only LiveData view is exposed;
 * the verify screen raises loading itself before it starts a request.
 */
class CashInVerifyViewModel(val repository: CashInRepository) : ViewModel() {
    /**
     * Set to true only by getCashInRequest in this class. Each launched call except
     * getMobileNumber sets it to false once its result arrives, whatever the status.
     */
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    /**
     * Shared by every call, so a later error replaces an earlier one. A new observer receives the
     * last message.
     */
    val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = mutableErrorMessage

    private val mutablePayTransactionResponse = MutableLiveData<PayTransactionResponse>()
    val payTransactionResponse: LiveData<PayTransactionResponse>
        get() = mutablePayTransactionResponse

    private val mutableMobileNumber = MutableLiveData<String>()
    val mobileNumber: LiveData<String>
        get() = mutableMobileNumber

    private val mutableAllBankOtpResponse = MutableLiveData<AllBankOtpResponse>()
    val allBankOtpResponse: LiveData<AllBankOtpResponse>
        get() = mutableAllBankOtpResponse

    /**
     * Written by two producers, so an observer sees the result of whichever of getCashInRequest or
     * processEWalletCashIn finished last.
     */
    private val mutableCashInRequest = MutableLiveData<CashInRequest>()
    val cashInRequest: LiveData<CashInRequest>
        get() = mutableCashInRequest

    fun getCashInRequest(
        amount: String,
        cashInChannel: CashInChannel,
        pin: String,
        validate: Validate
    ) {
        // Set directly before the launch, so loading is already true when this returns, and this
        // method must be called on the main thread.
        mutableLoading.value = true
        viewModelScope.launch {
            with(
                repository.getCashInRequest(
                    amount = amount,
                    redeemer = cashInChannel.code,
                    broker = cashInChannel.code,
                    pin = pin,
                    validate = validate
                )
            ) {
                // On SUCCESS with null data, the previous request is kept. On any other status
                // only loading changes.
                when (status) {
                    Status.SUCCESS -> data?.let {
                        mutableCashInRequest.value = it
                    }

                    // A null message falls back to this fixed text, so an error here always
                    // produces a message. The other calls skip a null one.
                    Status.ERROR -> mutableErrorMessage.value =
                        message ?: "Cannot process your request at the moment. Please try again later"

                    else -> {
                    }
                }

                // Runs after every branch, so loading drops even when nothing else was published.
                mutableLoading.value = false
            }
        }
    }

    fun getMobileNumber() {
        viewModelScope.launch {
            with(
                try {
                    // A missing number becomes an empty string, so observers get "" rather than no
                    // update.
                    Resource(Status.SUCCESS, repository.preferences.getMobileNumber() ?: "", null, null)
                } catch (exception: Exception) {
                    // Any exception from the preference read becomes an ERROR resource instead of
                    // escaping the coroutine.
                    repository.toErrorResource<String>(exception)
                }
            ) {
                // This call never changes loading.
                when (status) {
                    Status.SUCCESS -> data?.let {
                        mutableMobileNumber.value = it
                    }

                    Status.ERROR -> message?.let {
                        mutableErrorMessage.value = it
                    }

                    else -> {
                    }
                }
            }
        }
    }

    fun processBankCashIn(requestParams: RequestParams) {
        viewModelScope.launch {
            with(
                repository.processBankCashIn(
                    requestParams = requestParams
                )
            ) {
                when (status) {
                    Status.SUCCESS -> data?.let {
                        // postValue delivers on a later main-thread pass, whereas the .value
                        // writes in getCashInRequest reach observers immediately.
                        mutablePayTransactionResponse.postValue(it)
                    }

                    Status.ERROR -> message?.let {
                        mutableErrorMessage.postValue(it)
                    }

                    else -> {
                    }
                }

                mutableLoading.postValue(false)
            }
        }
    }

    fun processEWalletCashIn(requestParams: RequestParams) {
        viewModelScope.launch {
            with(
                repository.cashInEWallet(
                    requestParams = requestParams
                )
            ) {

                when (status) {
                    Status.SUCCESS -> data?.let {
                        // The response's inner data field is published here, not the response
                        // itself.
                        mutableCashInRequest.postValue(it.data)
                    }

                    Status.ERROR -> message?.let {
                        mutableErrorMessage.postValue(it)
                    }

                    else -> {
                    }
                }

                mutableLoading.postValue(false)
            }
        }
    }


    fun resendAllBankOTP(requestParams: RequestParams) {
        viewModelScope.launch {
            with(
                repository.requestAllBankOtp(
                    requestParams = requestParams
                )
            ) {
                when (status) {
                    Status.SUCCESS -> data?.let {
                        // Here success is posted while the error and loading lines set the value
                        // directly. Both work because viewModelScope runs on the main thread.
                        mutableAllBankOtpResponse.postValue(it)
                    }

                    Status.ERROR -> message?.let {
                        mutableErrorMessage.value = it
                    }

                    else -> {
                    }
                }

                mutableLoading.value = false
            }
        }
    }

    // The verify screen builds its requests as JSON; the values keep their types in the body.
    private fun JsonObject.toRequestParams(): RequestParams =
        RequestParams().also { params -> entrySet().forEach { (key, value) -> params[key] = value } }

    /**
     * Each JsonObject overload copies the top-level entries into a new RequestParams and forwards
     * it to the RequestParams version. An empty object forwards params with no entries added.
     */
    fun processBankCashIn(requestParams: JsonObject) = processBankCashIn(requestParams.toRequestParams())

    fun processEWalletCashIn(requestParams: JsonObject) = processEWalletCashIn(requestParams.toRequestParams())

    /**
     * Unlike its neighbours, this starts no coroutine and leaves loading alone. It only builds and
     * returns a ResendUnionBankOtpContinuation holding this view model and the converted params.
     */
    suspend fun resendUnionBankOtp(requestParams: JsonObject) =
        ResendUnionBankOtpContinuation(this, requestParams.toRequestParams())

    fun resendAllBankOtp(requestParams: JsonObject) = resendAllBankOTP(requestParams.toRequestParams())

    /**
     * Alias with the other casing; both run the same request.
     */
    fun resendOtp() = resendOTP()

    fun resendOTP() {
        viewModelScope.launch {
            with(
                repository.requestOtp()
            ) {
                when (status) {
                    // A successful resend publishes nothing, so observers only see failures and
                    // the loading reset.
                    Status.SUCCESS -> {
                    }

                    Status.ERROR -> message?.let {
                        mutableErrorMessage.value = it
                    }

                    else -> {
                    }
                }

                mutableLoading.value = false
            }
        }
    }
}

// The repository calls under the argument names this view model passes: the amount is the
// credited amount, the channel code goes as both type and method (redeemer and broker), and the
// MPIN is the code.
private suspend fun CashInRepository.getCashInRequest(
    amount: String,
    redeemer: String,
    broker: String,
    pin: String,
    validate: Validate
) = getCashInRequest(credits = amount, type = redeemer, method = broker, code = pin, validate = validate)

/**
 * Each of these lets the view model name its argument requestParams and forwards it unchanged as
 * params.
 */
private suspend fun CashInRepository.processBankCashIn(requestParams: RequestParams) = processBankCashIn(params = requestParams)
private suspend fun CashInRepository.cashInEWallet(requestParams: RequestParams) = cashInEWallet(params = requestParams)
private suspend fun CashInRepository.requestAllBankOtp(requestParams: RequestParams) = requestAllBankOtp(params = requestParams)

// The signed-in user's mobile number.
private fun session.prefs.SessionPreferences.getMobileNumber() = getMobile()

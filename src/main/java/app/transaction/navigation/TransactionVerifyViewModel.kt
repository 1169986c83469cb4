package app.transaction.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource.Resource
import splitinstall.CurrencyFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.data.model.CashInBankResponse
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.data.model.SendMoneyToBankEWalletResponse
import net.dorromex.transaction_form.domain.Authenticator
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import repository.AppRepository

/**
 * Operations return nothing. Results arrive through the LiveData fields and cashInFlow, and most
 * clear loadingState when they finish.
 */
class TransactionVerifyViewModel(private val repository: AppRepository) : ViewModel() {

    val payTransactionResult = MutableLiveData<PayTransactionResponse>()
    val cashInFlow = MutableSharedFlow<CashInBankResponse>()

    val mobileNumber = MutableLiveData<String>()
    val buttonEnabled = MutableLiveData<Boolean>()

    val loadingState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    suspend fun buyWeldeLinPromo(
        pin: String?,
        transactionDetails: TransactionDetails,
        otp: String?
    ) {

        // A PIN is used when one was entered, otherwise the OTP
        val authenticator = if (!pin.isNullOrEmpty()) {
            Authenticator.PIN(pin)
        } else {
            // When pin is null or empty, otp must be non-null, or this throws
            // NullPointerException.
            Authenticator.OTP(otp!!)
        }.initialize(transactionDetails)

        val response = repository.buyWeldeLinPromo(authenticator)

        when (response.status) {
            Status.SUCCESS -> {
                response.data?.also {
                    payTransactionResult.value = response.data
                }
            }
            Status.ERROR -> {
                response.message?.also {
                    errorMessage.value = it
                }
            }

            else -> {}
        }
        // Cleared for every status, so the spinner stops even when the response carries no data or
        // message.
        loadingState.value = false
    }

    suspend fun getCancel(
            rrn: String,
            requestParams: RequestParams,
    ) {

        val request = repository.cashOutCancelConfirm(rrn, requestParams)

        // Cleared before the status is handled. buttonEnabled changes only on SUCCESS or ERROR.
        loadingState.value = false

        when (request.status) {
            Status.SUCCESS -> {
                buttonEnabled.value = true
            }

            Status.ERROR -> {
                buttonEnabled.value = false
            }

            else -> {}
        }
    }

    suspend fun getMobileNumber() {
        // A missing stored number becomes "", so SUCCESS always sets mobileNumber. This method
        // never touches loadingState.
        val response: Resource<String> = try {
            Resource(
                status = Status.SUCCESS,
                data = repository.preferences.getMobileNumber() ?: "",
                message = null,
                cause = null
            )
        } catch (e: Exception) {
            repository.toErrorResource(e)
        }

        when (response.status) {
            Status.SUCCESS -> {
                response.data?.also {
                    mobileNumber.value = it
                }
            }

            Status.ERROR -> {
                response.message?.also {
                    errorMessage.value = it
                }
            }
            else -> {}
        }
    }

    /**
     * The methods that assign .value must run on the main thread. The ones using postValue can be
     * called from any thread.
     */
    suspend fun processCashInBank(requestParams: RequestParams) {
        val response = repository.processCashInBank(requestParams)

        when (response.status) {
            Status.SUCCESS -> {
                response.data?.also { data ->
                    cashInFlow.emit(data)
                }
            }

            Status.ERROR -> {
                response.message?.also {
                    errorMessage.value = it
                }
            }

            else -> {}
        }
        loadingState.value = false
    }


    suspend fun processCashOutRemittance(
        requestParams: RequestParams,
        transactionDetails: TransactionDetails,
        merchant: Merchant?,
        referenceId: String
    ) {

        val response = repository.processCashOutRemittance(requestParams)

        loadingState.postValue(false)

        when (response.status) {
            Status.SUCCESS -> {
                response.data?.also {
                    transactionDetails.list = transactionDetails.list
                    val originalJson = SendMoneyToBankEWalletResponse.Transaction(
                            it.amount,
                            it.refno,
                            null
                    ).apply {
                        // A missing refno becomes "0" and a missing createdAt becomes "".
                        transactionNumber = it.refno ?: "0"
                        completedDate = it.createdAt ?: ""

                        // Fee and total are passed through the formatter's string and parsed back,
                        // so they keep only the formatter's precision.
                        convenienceFee =
                            CurrencyFormatter.formatDecimal(it.fee).toDouble()

                        total = CurrencyFormatter.formatDecimal(it.total)
                            .toDouble()
                    }

                    // Mutates the caller's merchant. Callers keep seeing the channel name
                    // afterwards.
                    merchant?.name=it.channel.name

                    val receiptResponse =
                        SendMoneyToBankEWalletResponse(originalJson, null)
                    postSendMoneyResult(
                        receiptResponse,
                        transactionDetails,
                        merchant,
                        referenceId,
                        -1,
                        it.channel,
                        null
                    )
                }
            }

            Status.ERROR -> {
                response.message?.also {
                    errorMessage.postValue(it)
                }
            }

            else -> {}
        }
    }

    suspend fun processPayBill(requestParams: RequestParams) {

        val response = repository.processPayBill(requestParams)

        when (response.status) {

            Status.SUCCESS -> {
                // Posts data and message even when null, so observers here can receive null.
                payTransactionResult.postValue(response.data)
            }

            Status.ERROR -> {
                errorMessage.postValue(response.message)
            }

            else -> {}
        }
        loadingState.postValue(false)
    }

    suspend fun processPayPersonalQr(requestParams: RequestParams) {
        val response = repository.processPayPersonalQr(requestParams)

        when (response.status) {
            Status.SUCCESS -> {
                response.data?.also {
                    payTransactionResult.postValue(it)
                }
            }
            Status.ERROR -> {
                response.message?.also {
                    errorMessage.postValue(it)
                }
            }

            else -> {}
        }
        loadingState.postValue(false)

    }

    suspend fun processRepeat(repeatId: Int, repeatType: String) {
        // Unlike the other operations, this one sets loadingState to true itself before calling
        // the repository.
        loadingState.postValue(true)
        val response = repository.processRepeat(repeatId, repeatType)

        when (response.status) {
            Status.SUCCESS -> {
                payTransactionResult.postValue(response.data)
            }

            Status.ERROR -> {
                errorMessage.postValue(response.message)
            }

            else -> {}
        }

        loadingState.postValue(false)
    }
}

package app.transaction.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transaction.repository.TransactionRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.data.model.CashInBankResponse
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.data.model.SendMoneyRespond
import net.dorromex.transaction_form.data.model.SendMoneyToBankEWalletResponse
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import splitinstall.CurrencyFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Drives the transaction verify screen: submits payments, PIN or OTP checks, cash-in and cash-out
 * calls, and turns each result into the TransactionDetails that the matching success screen
 * observes.
 */
class TransactionVerifyViewModel(private val repository: TransactionRepository) : ViewModel() {
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingState

    private val buttonEnabled = MutableLiveData<Boolean>()
    val buttonEnabledState: LiveData<Boolean> get() = buttonEnabled

    private val errorMessage = MutableLiveData<String>()
    val errorMessageState: LiveData<String> get() = errorMessage

    private val payTransactionResult = MutableLiveData<PayTransactionResponse>()
    val payTransactionResultState: LiveData<PayTransactionResponse> get() = payTransactionResult

    /**
     * No replay, so a cash-in result emitted while nothing collects is dropped, not delivered
     * later.
     */
    private val cashInFlow = MutableSharedFlow<CashInBankResponse>()
    val cashInResult: SharedFlow<CashInBankResponse> = cashInFlow.asSharedFlow()

    private val infoMessage = MutableLiveData<String>()
    val infoMessageState: LiveData<String> get() = infoMessage

    private val sendBankEWalletDetails = MutableLiveData<TransactionDetails>()
    val sendBankEWalletDetailsState: LiveData<TransactionDetails> get() = sendBankEWalletDetails

    private val sendMobileQrDetails = MutableLiveData<TransactionDetails>()
    val sendMobileQrDetailsState: LiveData<TransactionDetails> get() = sendMobileQrDetails

    private val cashOutDetail = MutableLiveData<TransactionDetails>()
    val cashOutDetailState: LiveData<TransactionDetails> get() = cashOutDetail

    // Error message of a cash in remittance rejected with code 412
    private val preconditionFailedMessage = MutableLiveData<String>()
    val preconditionFailedMessageState: LiveData<String> get() = preconditionFailedMessage

    private val event = MutableLiveData<Unit>()
    val eventState: LiveData<Unit> get() = event

    /**
     * Builds the receipt rows for a finished transfer and posts them to the LiveData for that
     * service family. Services outside the final when post nothing.
     */
    fun postSendMoneyResult(
        sendMoneyToBankEWalletResponse: SendMoneyToBankEWalletResponse,
        transactionDetails: TransactionDetails,
        merchant: Merchant?,
        service: String,
        receivingPartnerId:Int,
        cashOutChannel: CashOutChannel?=null,
        sendMoneyRespond: SendMoneyRespond? = null,
    ) {
       val list = mutableListOf<Form>()

        // Get the transfer details
        val transfer = sendMoneyToBankEWalletResponse.transaction?.transfer ?: sendMoneyToBankEWalletResponse.transfer


        // For these services the rows come only from sendMoneyRespond's receipt fields. If it is
        // null or has no fields, the list stays empty.
        if (service == TransactionType.SEND_MONEY_MOBILE.name || service == TransactionType.SEND_MONEY_QR.name || service == TransactionType.SEND_MONEY_BANK.name || service == TransactionType.SEND_MONEY_EWALLET.name) {
            val receiptDetails = sendMoneyRespond?.receiptDetails
            if (sendMoneyRespond != null && receiptDetails != null && receiptDetails.fields.isNotEmpty()) {

                // message
                val messageForm = Form(
                    "Message",
                    "",
                    value = "You have paid ${sendMoneyRespond.amount?.let { DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble()) }}",
                )
                list += messageForm

                // receipt fields
                list += receiptDetails.fields.map { field ->
                    Form(
                        label = field.label,
                        name = field.label,
                        value = field.value,
                        isCopyable = field.isCopyable
                    )
                }
            }
        }
        else {
            // The label match ignores case. A missing row gives the text "null", which parses to
            // 0.0.
            val amountStr = transactionDetails.list.find { it.label.lowercase() == "Amount".lowercase() }?.value.toString()
            // Missing or unparsable amounts become 0.0 rather than failing.
            val amount = when (service) {
                TransactionType.SEND_MONEY_MOBILE.name,
                TransactionType.SEND_MONEY_QR.name -> amountStr.toDoubleOrNull() ?: 0.0

                else -> sendMoneyToBankEWalletResponse.transaction?.amount?.toDoubleOrNull() ?: 0.0
            }

            // Calculate total by adding fee if needed
            val fee = sendMoneyToBankEWalletResponse.transaction?.convenienceFee
            // A missing total is 0.0, so the fee is only added then when the amount is also 0.0.
            var total = sendMoneyToBankEWalletResponse.transaction?.total ?: 0.0

            // If amount and total are the same and fee is greater than 0, add fee to total
            if (total == amount && fee != null && fee > 0) {
                total += fee
            }

            // Cash-out receipts show a claim instruction instead of the sent amount.
            val message = if (service == TransactionType.CASH_OUT_BANK.name || service == TransactionType.CASH_OUT_PARTNER.name || service == TransactionType.CASH_OUT_REMITTANCE.name) {
                "Please claim the following Cash Out transaction over-the-counter within 24 hours:"
            } else {
                "You have sent ${
                    CurrencyFormatter.formatAmountOrDefault(amount.toString(), preserveSpaces = true)
                        ?: "\u20b1 ${"0.00".replace(Regex("[^0-9-.,]"), "").trim().trim()}"
                }"
            }

            list += Form("message", "", value = message)

            // if service is CASH_OUT_BANK, CASH_OUT_PARTNER, or CASH_OUT_REMITTANCE, add reference no. and date & time
            if (service == TransactionType.CASH_OUT_BANK.name || service == TransactionType.CASH_OUT_PARTNER.name || service == TransactionType.CASH_OUT_REMITTANCE.name) {
                list += Form(
                    "Reference No.",
                    "",
                    value =  sendMoneyToBankEWalletResponse.transaction?.referenceNumber
                )
                // This stamps the time the receipt is built, not the transaction's completedDate.
                // It is always shown in GMT+8, with month names in the device locale.
                list += Form("Date & Time", "", value = SimpleDateFormat("dd MMM yyyy h:mm a",
                    Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("GMT+8")
                }.format(Date()))
            }

            list += Form(
                "amount",
                "",
                value = CurrencyFormatter.formatAmountOrDefault(amount.toString(), preserveSpaces = true)
            )

            // if services are cash out and send money remittance add fee and total amount to list
            if (service == TransactionType.CASH_OUT_BANK.name || service == TransactionType.CASH_OUT_PARTNER.name || service == TransactionType.CASH_OUT_REMITTANCE.name || service == TransactionType.SEND_MONEY_REMITTANCE.name) {
                // Only cash-out and remittance receipts list the fee and total, using the
                // fee-adjusted total from above.
                list += Form(
                    "Fee",
                    "",
                    value = CurrencyFormatter.formatAmountOrDefault(fee.toString(), preserveSpaces = true)
                )
                list += Form(
                    "Total Amount",
                    "",
                    value = CurrencyFormatter.formatAmountOrDefault(total.toString(), preserveSpaces = true)
                )
            }
        }

        // Create a new TransactionDetails object with the modified list
        val modifiedTransactionDetails = TransactionDetails(
            list,
            transfer?.merchantId ?: 0,
        )

        // Meta is the caller's map, changed in place and shared with the new details. When it is
        // null, no partner id is recorded.
        val meta = transactionDetails.meta
        if (meta != null) {
            meta["receivingPartnerId"] = receivingPartnerId.toString()
        }
        modifiedTransactionDetails.meta = meta

        // Set the original transactionDetails fromSaveAccounts to the modified one
        modifiedTransactionDetails.isFromSaveAccounts = transactionDetails.isFromSaveAccounts

        // Assign the correct TransactionDetails based on the service
        when (service) {
            // Remittance shares the bank and e-wallet stream and, like the send-money services,
            // sets merchant to the receiving partner id.
            TransactionType.SEND_MONEY_EWALLET.name, TransactionType.SEND_MONEY_BANK.name, TransactionType.SEND_MONEY_REMITTANCE.name -> {
                modifiedTransactionDetails.merchant = receivingPartnerId
                sendBankEWalletDetails.j(modifiedTransactionDetails)
            }

            TransactionType.SEND_MONEY_MOBILE.name, TransactionType.SEND_MONEY_QR.name -> {
                modifiedTransactionDetails.merchant = receivingPartnerId
                sendMobileQrDetails.j(modifiedTransactionDetails)
            }

            TransactionType.CASH_OUT_BANK.name, TransactionType.CASH_OUT_PARTNER.name, TransactionType.CASH_OUT_REMITTANCE.name -> {
                // Cash-out services need a non-null merchant; the cast throws on null. The rows
                // are the same list built above.
                val cashOutDetails = TransactionDetails(
                    list,
                    merchant as Merchant
                )
                cashOutDetails.cashOutChannel = cashOutChannel
                cashOutDetail.j(cashOutDetails)
            }
        }
    }

    fun submitVerification(pin: String? = null, otp: String? = null, transactionDetails: TransactionDetails) {
        loadingState.j(true)
        viewModelScope.launch {
            val response = repository.submitVerification(pin, transactionDetails, otp)
            // Success without data and any other status post nothing. Loading is cleared
            // afterwards either way.
            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    payTransactionResult.j(it)
                }

                Status.ERROR -> response.message?.let {
                    errorMessage.j(it)
                }

                else -> {}
            }
            loadingState.j(false)
        }
    }

    fun payTransaction(payload: RequestParams) {
        loadingState.j(true)
        viewModelScope.launch {
            val response = repository.payTransaction(payload)

            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    payTransactionResult.j(it)
                }

                Status.ERROR -> response.message?.let {
                    errorMessage.j(it)
                }

                else -> {}
            }
            loadingState.j(false)
        }
    }

    fun processCashInRemittance(payload: RequestParams) {
        loadingState.j(true)
        viewModelScope.launch {
            val response = repository.processCashInRemittance(payload)

            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    payTransactionResult.j(it)
                }

                Status.ERROR -> {
                    // Only 412 goes to preconditionFailedMessage. Any other code, or a missing
                    // error body, goes to errorMessage.
                    if (response.error?.errorResponse?.errorCode == 412) {
                        response.message?.let {
                            preconditionFailedMessage.j(it)
                        }
                    } else {
                        response.message?.let {
                            errorMessage.j(it)
                        }
                    }
                }

                else -> {}
            }
            loadingState.j(false)
        }
    }

    fun processCashOut(
        merchantCode: String?,
        saveAccount: Boolean,
        transactionDetails: TransactionDetails,
        merchant: Merchant?,
        service: String
    ) {
        loadingState.j(true)
        viewModelScope.launch {
            val response = repository.processCashOut(
                merchantCode,
                saveAccount,
                transactionDetails,
                merchant
            )
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let { cashOut ->
                        transactionDetails.list = transactionDetails.list
                        // Repackages the cash-out reply as a send-money transaction so
                        // postSendMoneyResult can build the cash-out receipt.
                        val transaction = SendMoneyToBankEWalletResponse.Transaction(
                            cashOut.amount,
                            cashOut.refno,
                            null
                        ).apply {
                            // Without a reference number, "0" is used.
                            transactionNumber = cashOut.refno ?: "0"
                            completedDate = cashOut.createdAt ?: ""
                            // Fee and total are read later for the Fee and Total Amount rows and
                            // for the fee adjustment.
                            convenienceFee = CurrencyFormatter.toPlainAmount(cashOut.fee).toDouble()
                            total = CurrencyFormatter.toPlainAmount(cashOut.total).toDouble()
                        }
                        // The channel name replaces the merchant's name before that merchant is
                        // placed in the cash-out details.
                        merchant?.name = cashOut.channel.name

                        // Cash-out has no receiving partner, so -1 is written into meta as
                        // "receivingPartnerId".
                        postSendMoneyResult(
                            SendMoneyToBankEWalletResponse(transaction, null),
                            transactionDetails,
                            merchant,
                            service,
                            -1,
                            cashOut.channel,
                            null
                        )
                    }
                }

                Status.ERROR -> {
                    response.message?.let {
                        errorMessage.j(it)
                    }
                }

                else -> {}
            }
            loadingState.j(false)
        }
    }

    // send money transfer
    fun sendMoneyToDorroMexViaQr(
        merchantCode: String?,
        saveAccount: Boolean,
        transactionDetails: TransactionDetails,
        merchant: Merchant?,
        service: String,
        receiverPhone: String
    ) {
        loadingState.j(true)
        viewModelScope.launch {

            val response = repository.sendMoneyViaQr(
                merchantCode,
                saveAccount,
                merchant,
                receiverPhone
            )
            when (response.status) {
                Status.SUCCESS -> {
                    transactionDetails.list = transactionDetails.list

                    // Create default transaction details for success
                    val transaction = SendMoneyToBankEWalletResponse.Transaction(
                        response.data?.amount.toString(),
                        response.data?.refno.toString(),
                        null
                    ).apply {
                        transactionNumber =
                            response.data?.transactionNumber ?: "0"
                        completedDate =
                            response.data?.completedDate
                                ?: ""
                        updatedBalance =
                            response.data?.updatedBalance ?: 0.0
                        // 0 when absent, and this value is what goes into meta and merchant
                        // downstream.
                        receivingPartnerId =
                            response.data?.receivingPartnerId ?: 0
                        recipientName =
                            response.data?.recipientName ?: ""
                    }

                    // Passing response.data selects the receipt-field rows for the send-money
                    // services.
                    postSendMoneyResult(
                        SendMoneyToBankEWalletResponse(transaction, null),
                        transactionDetails,
                        merchant,
                        service,
                        transaction.receivingPartnerId,
                        null,
                        response.data
                    )
                }

                Status.ERROR -> {
                    response.message?.let {
                        errorMessage.j(it)
                    }
                }

                else -> {}
            }
            loadingState.j(false)
        }
    }

    fun processTransaction(
        service: String,
        referenceNumber: String?,
        transactionDetails: TransactionDetails
    ) {
        loadingState.j(true)
        viewModelScope.launch {
            val response = repository.cashInBank(service, referenceNumber, transactionDetails)
            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    // Loading stays true until emit returns.
                    cashInFlow.emit(it)
                }

                Status.ERROR -> response.message?.let {
                    errorMessage.j(it)
                }

                else -> {}
            }
            loadingState.j(false)
        }
    }
}

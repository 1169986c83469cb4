/*
 * Turns repository calls for the verify step into observable state for the screen. Most operations
 * call one TransactionRepository method. On SUCCESS they publish the data to payTransactionResult,
 * cashInFlow or one of the TransactionDetails LiveData fields, and on ERROR they publish the
 * message. Cash-out and send-money replies are reshaped and passed to postSendMoneyResult, which
 * builds the receipt rows and picks the target LiveData by service name. Suspend methods run in
 * the caller's coroutine. The plain methods set loadingState to true, launch in viewModelScope and
 * return at once.
 */
package app.transaction.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource.Resource
import app.form.AmountFormat as CurrencyFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.data.model.CashInBankResponse
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.data.model.SendMoneyToBankEWalletResponse
import net.dorromex.transaction_form.domain.Authenticator
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.transaction.repository.TransactionRepository
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.data.model.Form
import net.dorromex.transaction_form.data.model.SendMoneyRespond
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
 *
 * Operations return nothing. Results arrive through the LiveData fields and cashInFlow, and most
 * clear loadingState when they finish.
 */
class TransactionVerifyViewModel(private val repository: TransactionRepository) : ViewModel() {

    /**
     * This is the shared result slot for the promo, bill, personal QR, repeat, verification,
     * payment and cash-in remittance calls, so the value alone does not show which call produced
     * it.
     */
    val payTransactionResult = MutableLiveData<PayTransactionResponse>()
    /**
     * It is built with default settings, so it replays nothing: a result emitted while no one
     * collects is dropped, and emit waits for the collectors that are active.
     */
    val cashInFlow = MutableSharedFlow<CashInBankResponse>()

    /**
     * Filled by getMobileNumber; it holds an empty string when nothing is stored.
     */
    val mobileNumber = MutableLiveData<String>()
    /**
     * Written only by getCancel.
     */
    val buttonEnabled = MutableLiveData<Boolean>()

    /**
     * The launching methods and processRepeat set this to true. Every operation except
     * getMobileNumber and postSendMoneyResult sets it to false when it finishes.
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Receives the error message of every operation except a cash-in remittance rejected with code
     * 412.
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * Builds an authenticator from the PIN or the OTP, initialized with the transaction details,
     * and sends it. Results are written with value rather than postValue, so this must run on the
     * main thread.
     */
    suspend fun buyWeldeLinPromo(
        pin: String?,
        transactionDetails: TransactionDetails,
        otp: String?
    ) {

        // A PIN is used when one was entered, otherwise the OTP
        val authenticator = if (!pin.isNullOrEmpty()) {
            Authenticator.PIN(pin)
        } else {
            // If pin is null or empty and otp is null, otp!! throws and nothing is sent. An empty
            // OTP string is passed on as it is.
            Authenticator.OTP(otp!!)
        }.initialize(transactionDetails)

        val response = repository.buyWeldeLinPromo(authenticator)

        when (response.status) {
            Status.SUCCESS -> {
                // A SUCCESS without data leaves the previous result in place.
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
        // Reached for every status the repository returns, including statuses other than SUCCESS
        // and ERROR.
        loadingState.value = false
    }

    /**
     * Confirms a cash-out cancel for the given rrn. SUCCESS enables the button; ERROR disables it
     * and shows the message. Writes use value, so this needs the main thread.
     */
    suspend fun getCancel(
            rrn: String,
            requestParams: RequestParams,
    ) {

        val request = repository.cashOutCancelConfirm(rrn, requestParams)

        // Cleared before the status is read, so loading ends even for a status other than SUCCESS
        // or ERROR, which leaves buttonEnabled unchanged.
        loadingState.value = false

        when (request.status) {
            Status.SUCCESS -> {
                buttonEnabled.value = true
            }

            Status.ERROR -> {
                buttonEnabled.value = false
                request.message?.also { errorMessage.value = it }
            }

            else -> {}
        }
    }

    /**
     * Reads the stored mobile number from the repository preferences and wraps it in a Resource
     * itself, so the when below treats a local read like a network result. It does not touch
     * loadingState.
     */
    suspend fun getMobileNumber() {
        val response: Resource<String> = try {
            // A missing number becomes an empty string, so SUCCESS data is never null and
            // mobileNumber is set to "" rather than skipped.
            Resource(
                status = Status.SUCCESS,
                data = repository.preferences.getMobile() ?: "",
                message = null,
                exception = null
            )
        } catch (e: Exception) {
            // Any exception from the read becomes an error Resource through toErrorResource, which
            // is called with repository as the receiver.
            repository.run { e.toErrorResource() }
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
     * Sends the cash-in request and, on success, hands the reply to cashInFlow instead of a
     * LiveData. Writes use value, so this needs the main thread.
     */
    suspend fun processCashInBank(requestParams: RequestParams) {
        val response = repository.processCashInBank(requestParams)
        // Cleared before the emission, on which the screen leaves.
        loadingState.value = false

        when (response.status) {
            Status.SUCCESS -> {
                // emit suspends until each current collector has received the value, so this call
                // does not return before then.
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
    }


    /**
     * Runs a cash-out remittance and reshapes the reply into a SendMoneyToBankEWalletResponse, so
     * that postSendMoneyResult can build and post the receipt details.
     */
    suspend fun processCashOutRemittance(
        requestParams: RequestParams,
        transactionDetails: TransactionDetails,
        merchant: Merchant?,
        referenceId: String
    ) {

        val response = repository.processCashOutRemittance(requestParams)

        // Uses postValue, so unlike buyWeldeLinPromo and getCancel this method can run off the
        // main thread. Loading is cleared before the result is handled.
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
                        // A missing reference number becomes "0" and a missing creation time
                        // becomes an empty string.
                        transactionNumber = it.refno ?: "0"
                        completedDate = it.createdAt ?: ""

                        // The fee and total are passed through CurrencyFormatter.formatDecimal and
                        // parsed back to Double. They feed the fee and total rows that
                        // postSendMoneyResult builds.
                        convenienceFee =
                            CurrencyFormatter.formatDecimal(it.fee).toDouble()

                        total = CurrencyFormatter.formatDecimal(it.total)
                            .toDouble()
                    }

                    // Mutates the caller's Merchant, so the channel name is seen wherever that
                    // object is shared. A null merchant is left as it is.
                    merchant?.name=it.channel.name

                    val receiptResponse =
                        SendMoneyToBankEWalletResponse(originalJson, null)
                    // -1 is the receivingPartnerId that postSendMoneyResult writes into meta, when
                    // meta exists.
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
                // Data is posted even when null, so an observer here can receive null.
                // processPayPersonalQr skips null instead.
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

    /**
     * This is the only suspend operation here that sets loadingState to true itself before the
     * call.
     */
    suspend fun processRepeat(repeatId: Int, repeatType: String) {
        loadingState.postValue(true)
        val response = repository.processRepeat(repeatId, repeatType)

        when (response.status) {
            Status.SUCCESS -> {
                // As in processPayBill, null data or a null message is posted as it is.
                payTransactionResult.postValue(response.data)
            }

            Status.ERROR -> {
                errorMessage.postValue(response.message)
            }

            else -> {}
        }

        loadingState.postValue(false)
    }

    /**
     * Each getter returns the same object as the public mutable field, so a value set through
     * either is seen through both.
     */
    val loading: LiveData<Boolean> get() = loadingState

    val buttonEnabledState: LiveData<Boolean> get() = buttonEnabled

    val errorMessageState: LiveData<String> get() = errorMessage

    val payTransactionResultState: LiveData<PayTransactionResponse> get() = payTransactionResult

    /**
     * asSharedFlow wraps the same flow, so collectors of cashInResult see every emission made on
     * cashInFlow.
     */
    val cashInResult: SharedFlow<CashInBankResponse> = cashInFlow.asSharedFlow()

    private val infoMessage = MutableLiveData<String>()
    val infoMessageState: LiveData<String> get() = infoMessage

    /**
     * This field and the two below are posted only by postSendMoneyResult, one for each group of
     * services.
     */
    private val sendBankEWalletDetails = MutableLiveData<TransactionDetails>()
    val sendBankEWalletDetailsState: LiveData<TransactionDetails> get() = sendBankEWalletDetails

    private val sendMobileQrDetails = MutableLiveData<TransactionDetails>()
    val sendMobileQrDetailsState: LiveData<TransactionDetails> get() = sendMobileQrDetails

    private val cashOutDetail = MutableLiveData<TransactionDetails>()
    val cashOutDetailState: LiveData<TransactionDetails> get() = cashOutDetail

    // Error message of a cash in remittance rejected with code 412
    private val preconditionFailedMessage = MutableLiveData<String>()
    val preconditionFailedMessageState: LiveData<String> get() = preconditionFailedMessage

    /**
     * Carries no data. As LiveData it gives the last Unit to a newly attached observer, so a
     * recreated screen sees a past resend again.
     */
    private val event = MutableLiveData<Unit>()
    val eventState: LiveData<Unit> get() = event

    /**
     * Builds the receipt rows for a send-money or cash-out result and posts a new
     * TransactionDetails to the LiveData chosen by service. For mobile, QR, bank and e-wallet
     * send-money, the rows come from sendMoneyRespond.receiptDetails. Every other service gets
     * rows built from transactionDetails and the response amounts. Only postValue is used, so it
     * may run on any thread. A service that matches none of the final branches builds rows but
     * posts nothing.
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
       val list = arrayListOf<Form>()

        // Get the transfer details
        val transfer = sendMoneyToBankEWalletResponse.transaction?.transfer ?: sendMoneyToBankEWalletResponse.transfer


        // For these four services the list stays empty unless sendMoneyRespond has at least one
        // receipt field. In that case it holds a message row followed by one row per field.
        if (service == TransactionType.SEND_MONEY_MOBILE.name || service == TransactionType.SEND_MONEY_QR.name || service == TransactionType.SEND_MONEY_BANK.name || service == TransactionType.SEND_MONEY_EWALLET.name) {
            val receiptDetails = sendMoneyRespond?.receiptDetails
            if (sendMoneyRespond != null && receiptDetails != null && receiptDetails.fields.isNotEmpty()) {

                // message
                val messageForm = Form(
                    "Message",
                    "",
                    value = "You have paid ${sendMoneyRespond.amount?.let { DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble()) }}",
                )
                // The amount uses grouping and two decimals with US symbols; for example, 1234.5
                // becomes 1,234.50.
                list += messageForm

                // receipt fields
                list += receiptDetails.fields.map { field ->
                    Form(
                        label = field.label,
                        field = field.label,
                        value = field.value,
                        isCopyable = field.isCopyable
                    )
                }
            }
        }
        else {
            val amountStr = transactionDetails.list.find { it.label.lowercase() == "Amount".lowercase() }?.value.toString()
            // Otherwise the amount is parsed from the response transaction, with 0.0 when it is
            // missing or not numeric.
            val amount = when (service) {
                TransactionType.SEND_MONEY_MOBILE.name,
                TransactionType.SEND_MONEY_QR.name -> amountStr.toDoubleOrNull() ?: 0.0

                else -> sendMoneyToBankEWalletResponse.transaction?.amount?.toDoubleOrNull() ?: 0.0
            }

            // Calculate total by adding fee if needed
            val fee = sendMoneyToBankEWalletResponse.transaction?.convenienceFee
            // A missing total counts as 0.0, so with a non-zero amount the fee is not added. For
            // example, amount 500.0, total 500.0 and fee 15.0 give a total of 515.0, while a total
            // of 515.0 stays 515.0.
            var total = sendMoneyToBankEWalletResponse.transaction?.total ?: 0.0

            // If amount and total are the same and fee is greater than 0, add fee to total
            if (total == amount && fee != null && fee > 0) {
                total += fee
            }

            // Cash-out services get a claim instruction instead of a sent-amount line. The same
            // check is repeated below to add the reference and time rows.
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
                // Shows the time the receipt is built, in GMT+8, with month names from the device
                // locale, in the pattern day, short month, year and 12-hour time.
                list += Form("Date & Time", "", value = SimpleDateFormat("dd MMM yyyy h:mm a",
                    Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("GMT+8")
                }.format(Date()))
            }

            // Every service that reaches this branch gets an amount row.
            list += Form(
                "amount",
                "",
                value = CurrencyFormatter.formatAmountOrDefault(amount.toString(), preserveSpaces = true)
            )

            // if services are cash out and send money remittance add fee and total amount to list
            if (service == TransactionType.CASH_OUT_BANK.name || service == TransactionType.CASH_OUT_PARTNER.name || service == TransactionType.CASH_OUT_REMITTANCE.name || service == TransactionType.SEND_MONEY_REMITTANCE.name) {
                // Send-money remittance joins the cash-out services here, so its receipt also
                // lists the fee and the total, which may include the added fee.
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

        // meta is the caller's own map, cast to MutableMap and written in place, so the caller's
        // transactionDetails also gains receivingPartnerId. For example, -1 from the cash-out
        // paths is stored as the string "-1".
        val meta = transactionDetails.meta
        if (meta != null) {
            (meta as MutableMap<String, String>)["receivingPartnerId"] = receivingPartnerId.toString()
        }
        modifiedTransactionDetails.meta = meta

        // Set the original transactionDetails fromSaveAccounts to the modified one
        modifiedTransactionDetails.isFromSaveAccounts = transactionDetails.isFromSaveAccounts

        // Assign the correct TransactionDetails based on the service
        when (service) {
            // Remittance is routed with bank and e-wallet, and mobile with QR. Both groups set
            // merchant to receivingPartnerId before posting.
            TransactionType.SEND_MONEY_EWALLET.name, TransactionType.SEND_MONEY_BANK.name, TransactionType.SEND_MONEY_REMITTANCE.name -> {
                modifiedTransactionDetails.merchant = receivingPartnerId
                sendBankEWalletDetails.postValue(modifiedTransactionDetails)
            }

            TransactionType.SEND_MONEY_MOBILE.name, TransactionType.SEND_MONEY_QR.name -> {
                modifiedTransactionDetails.merchant = receivingPartnerId
                sendMobileQrDetails.postValue(modifiedTransactionDetails)
            }

            // The cash-out details are a separate object built from the same list and the
            // Merchant, with the cash-out channel attached. Cash-out callers must pass a non-null
            // merchant, because the cast throws on null.
            TransactionType.CASH_OUT_BANK.name, TransactionType.CASH_OUT_PARTNER.name, TransactionType.CASH_OUT_REMITTANCE.name -> {
                val cashOutDetails = TransactionDetails(
                    list,
                    merchant as Merchant
                )
                cashOutDetails.cashOutChannel = cashOutChannel
                cashOutDetail.postValue(cashOutDetails)
            }
        }
    }

    /**
     * Sends the PIN or OTP check for the transaction inside viewModelScope and returns at once.
     * The repository decides which of pin and otp it uses. The result arrives through
     * payTransactionResult or errorMessage.
     */
    fun submitVerification(pin: String? = null, otp: String? = null, transactionDetails: TransactionDetails) {
        loadingState.postValue(true)
        viewModelScope.launch {
            val response = repository.submitVerification(pin, transactionDetails, otp)
            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    payTransactionResult.postValue(it)
                }

                Status.ERROR -> response.message?.let {
                    errorMessage.postValue(it)
                }

                else -> {}
            }
            // Cleared after the result is posted, for every status the repository returns.
            loadingState.postValue(false)
        }
    }

    /**
     * Follows the same flow as submitVerification, but with a prepared request payload.
     */
    fun payTransaction(payload: RequestParams) {
        loadingState.postValue(true)
        viewModelScope.launch {
            val response = repository.payTransaction(payload)

            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    payTransactionResult.postValue(it)
                }

                Status.ERROR -> response.message?.let {
                    errorMessage.postValue(it)
                }

                else -> {}
            }
            loadingState.postValue(false)
        }
    }

    fun processCashInRemittance(payload: RequestParams) {
        loadingState.postValue(true)
        viewModelScope.launch {
            val response = repository.processCashInRemittance(payload)

            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    payTransactionResult.postValue(it)
                }

                Status.ERROR -> {
                    // Error code 412 goes to preconditionFailedMessage instead of errorMessage, so
                    // the screen can handle it apart from other errors. A missing exception or
                    // error response is treated as an ordinary error.
                    if (response.exception?.errorResponse?.errorCode == 412) {
                        response.message?.let {
                            preconditionFailedMessage.postValue(it)
                        }
                    } else {
                        response.message?.let {
                            errorMessage.postValue(it)
                        }
                    }
                }

                else -> {}
            }
            loadingState.postValue(false)
        }
    }

    /**
     * Runs a cash-out, converts the reply into a SendMoneyToBankEWalletResponse and passes it to
     * postSendMoneyResult with the given service. For the cash-out services, that posts
     * cashOutDetail. A null merchantCode is sent as an empty string.
     */
    fun processCashOut(
        merchantCode: String?,
        saveAccount: Boolean,
        transactionDetails: TransactionDetails,
        merchant: Merchant?,
        service: String
    ) {
        loadingState.postValue(true)
        viewModelScope.launch {
            val response = repository.processCashOut(
                merchantCode.orEmpty(),
                saveAccount,
                transactionDetails,
                merchant
            )
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let { cashOut ->
                        transactionDetails.list = transactionDetails.list
                        val transaction = SendMoneyToBankEWalletResponse.Transaction(
                            cashOut.amount,
                            cashOut.refno,
                            null
                        ).apply {
                            transactionNumber = cashOut.refno ?: "0"
                            completedDate = cashOut.createdAt ?: ""
                            // Here the fee and total go through toPlainAmount, not formatDecimal
                            // as in processCashOutRemittance.
                            convenienceFee = CurrencyFormatter.toPlainAmount(cashOut.fee).toDouble()
                            total = CurrencyFormatter.toPlainAmount(cashOut.total).toDouble()
                        }
                        merchant?.name = cashOut.channel.name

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
                        errorMessage.postValue(it)
                    }
                }

                else -> {}
            }
            loadingState.postValue(false)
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
        loadingState.postValue(true)
        viewModelScope.launch {

            // transactionDetails is not sent to the repository; it is used only afterwards to
            // build the receipt.
            val response = repository.sendMoneyToDorroMexViaQr(
                merchantCode.orEmpty(),
                saveAccount,
                merchant,
                receiverPhone
            )
            when (response.status) {
                // SUCCESS is handled even when there is no data; then only the defaults below fill
                // the transaction.
                Status.SUCCESS -> {
                    transactionDetails.list = transactionDetails.list

                    // Create default transaction details for success
                    val transaction = SendMoneyToBankEWalletResponse.Transaction(
                        response.data?.amount.toString(),
                        response.data?.refno.toString(),
                        null
                    ).apply {
                        // Missing fields fall back to defaults: transaction number "0", empty date
                        // and name, balance 0.0 and partner id 0.
                        transactionNumber =
                            response.data?.transactionNumber ?: "0"
                        completedDate =
                            response.data?.completedDate
                                ?: ""
                        updatedBalance =
                            response.data?.updatedBalance ?: 0.0
                        receivingPartnerId =
                            response.data?.receivingPartnerId ?: 0
                        recipientName =
                            response.data?.recipientName ?: ""
                    }

                    // The partner id from the reply becomes receivingPartnerId, and the whole
                    // reply goes in as sendMoneyRespond. For the four send-money services, the
                    // receipt rows therefore come from its receiptDetails.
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
                        errorMessage.postValue(it)
                    }
                }

                else -> {}
            }
            loadingState.postValue(false)
        }
    }

    fun processTransaction(
        service: String,
        referenceNumber: String?,
        transactionDetails: TransactionDetails
    ) {
        loadingState.postValue(true)
        viewModelScope.launch {
            // The cash-in result goes to cashInFlow as in processCashInBank, but this runs inside
            // viewModelScope, so emit suspends only this coroutine, not the caller.
            val response = repository.cashInBank(service, referenceNumber, transactionDetails)
            // Cleared before the emission, on which the screen leaves.
            loadingState.postValue(false)
            when (response.status) {
                Status.SUCCESS -> response.data?.let {
                    cashInFlow.emit(it)
                }

                Status.ERROR -> response.message?.let {
                    errorMessage.postValue(it)
                }

                else -> {}
            }
        }
    }

    /** Sends a new OTP; on success eventState tells the screen to restart its resend timer. */
    suspend fun resendOtp() {
        // Only clears loadingState at the end, for every status the repository returns; it never
        // sets it to true.
        val response = repository.requestTransactionOTP()
        when (response.status) {
            Status.SUCCESS -> event.postValue(Unit)
            Status.ERROR -> response.message?.let { errorMessage.postValue(it) }
            else -> {}
        }
        loadingState.postValue(false)
    }

    // The names the OTP screen reads these states by.
    val cashInFlowAsFlow get() = cashInResult
    val cashInRemittanceErrorState: LiveData<String> get() = mobileNumber
    /**
     * These return the same LiveData and flow objects as the original getters, so observing either
     * name gives the same updates.
     */
    val navigationEventState get() = eventState
    val cashOutDetailsState get() = cashOutDetailState
    val remittanceMessageState get() = preconditionFailedMessageState
    /** True while a verify request runs (loadingState). */
    val isProcessing get() = loadingState

    /**
     * Passes everything unchanged to sendMoneyToDorroMexViaQr, so it also returns at once and
     * launches its own coroutine.
     */
    fun sendMoneyViaQr(
        merchantCode: String?,
        saveAccount: Boolean,
        transactionDetails: TransactionDetails,
        merchant: Merchant?,
        service: String,
        receiverPhone: String
    ) = sendMoneyToDorroMexViaQr(merchantCode, saveAccount, transactionDetails, merchant, service, receiverPhone)
}

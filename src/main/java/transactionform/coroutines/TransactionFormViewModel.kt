/*
 * Backs a transaction form: it loads the merchant and available balance, works out service fees,
 * runs inquiries, checks and adds favourite billers, and pages in saved accounts through
 * TransactionRepository. Results go out three ways: StateFlows for feedback and loading, LiveData
 * for merchant, balance, saved accounts and navigation, and SharedFlows for errors tagged with a
 * Loader, fee results, amounts and details. Public entry points launch in viewModelScope, while
 * refreshBalance, fetchMerchantCode and isBillerExisted suspend in the caller's coroutine. The
 * SharedFlows are built with no replay, so a value emitted while nothing collects is dropped. The
 * block at the end re-exposes the same objects and calls under the names the screen reads them by.
 */
package transactionform.coroutines

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import app.form.input.getAmountValue
import app.resource.Resource
import app.transaction.repository.TransactionRepository
import app.ui.helpers.FormPresets
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.sendmoney.SaveAccountMode
import net.dorromex.core.data.model.sendmoney.SavedAccount
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.FeeType
import net.dorromex.transaction_form.data.model.BillerCheckForExisted
import net.dorromex.transaction_form.data.model.InquireResponse
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader
import parsing.parse
import app.form.AmountFormat as CurrencyFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class TransactionFormViewModel(
    val repository: TransactionRepository,
) : ViewModel() {

    //Feedback Flow global
    val feedbackState = MutableStateFlow(Pair(false, ""))
    /**
     * Starts as (false, ""), meaning no feedback shown and no text; qrLiveData reads only the
     * first half.
     */
    val feedbackFlow = feedbackState.asStateFlow()

    //Loading Flow global
    @JvmField val loading = MutableStateFlow(false)
    /**
     * Set both through value and through emit in this class; either way collectors see the latest
     * Boolean, and refreshBalance and fetchMerchantCode always end by writing false.
     */
    val loadingFlow = loading.asStateFlow()

    //Saved Accounts LiveData
    private val savedAccountsLive = MutableLiveData<List<SavedAccount>>()
    /**
     * The type is inferred as MutableLiveData, so the same writable object is exposed here.
     */
    val savedAccounts = savedAccountsLive

    //Error SharedFlow
    val errorChannel = MutableSharedFlow<Pair<Loader, String>>()
    /**
     * The Loader half tells the screen which part failed: NONE for most calls, SERVICE from
     * getMerchantByService, FATAL from a 302 in inquireTransaction.
     */
    val errors = errorChannel.asSharedFlow()

    //Merchant Actual Transaction LiveData
    val merchantLive = MutableLiveData<Merchant>()
    val merchant: LiveData<Merchant> = merchantLive

    //Balance LiveData
    private val balanceLive = MutableLiveData<Double>()
    val balance: LiveData<Double> = balanceLive

    //Balance Flow
    val balanceState = MutableStateFlow<Double?>(null)
    val balanceFlow = balanceState.asStateFlow()

    //Balance error LiveData
    private val balanceErrorLive = MutableLiveData<Boolean>()
    val balanceError: LiveData<Boolean> = balanceErrorLive

    //TransactionDetails Actual Transaction SharedFlow
    private val detailsChannel = MutableSharedFlow<TransactionDetails>()
    /**
     * Receives the details only after fetchMerchantCode has written the code into their merchant.
     */
    val details = detailsChannel.asSharedFlow()

    //TransactionDetails SharedFlow
    val serviceFeeChannel = MutableSharedFlow<TransactionDetails>()
    val serviceFee = serviceFeeChannel.asSharedFlow()

    //Value SharedFlow
    val valueChannel = MutableSharedFlow<String>()
    val valueFlow = valueChannel.asSharedFlow()

    //Flag SharedFlow
    val flagChannel = MutableSharedFlow<Boolean>()
    val flagFlow = flagChannel.asSharedFlow()

    //Prompt SharedFlow
    val promptChannel = MutableSharedFlow<String>()
    val promptFlow = promptChannel.asSharedFlow()

    //Code SharedFlow
    val codeChannel = MutableSharedFlow<String>()
    val codeFlow = codeChannel.asSharedFlow()

    //Token SharedFlow
    val tokenChannel = MutableSharedFlow<String>()
    val tokenFlow = tokenChannel.asSharedFlow()

    //Amount SharedFlow
    private val amountChannel = MutableSharedFlow<String>()
    val amountFlow = amountChannel.asSharedFlow()

    //Loading flag for service fee and inquiry requests
    private val serviceFeeLoadingChannel = MutableSharedFlow<Boolean>()
    /**
     * Goes true when calculateServiceFee or inquireTransaction starts and false when its response
     * is handled.
     */
    val serviceFeeLoading = serviceFeeLoadingChannel.asSharedFlow()

    //Label SharedFlow
    val labelChannel = MutableSharedFlow<String>()
    val labelFlow = labelChannel.asSharedFlow()

    //Success message SharedFlow
    private val successMessageChannel = MutableSharedFlow<String>()
    val successMessage = successMessageChannel.asSharedFlow()

    //Reference SharedFlow
    val referenceChannel = MutableSharedFlow<String>()
    val reference = referenceChannel.asSharedFlow()

    //Name SharedFlow
    val nameChannel = MutableSharedFlow<String>()
    val name = nameChannel.asSharedFlow()

    //Check SharedFlow
    val checkChannel = MutableSharedFlow<Pair<String, Boolean>>()
    val checkFlow = checkChannel.asSharedFlow()

    //Existed flag SharedFlow
    private val existedChannel = MutableSharedFlow<Boolean>()
    val existed = existedChannel.asSharedFlow()

    //Updates for Transaction Details
    var feeResultChannel = MutableSharedFlow<TransactionDetails?>()
    /**
     * feeResult wraps the instance held at construction, so assigning a new flow to this var later
     * leaves feeResult reading the old one.
     */
    val feeResult = feeResultChannel.asSharedFlow()

    //Navigation LiveData
    private var navigateLive = MutableLiveData<Unit>()
    val navigate: LiveData<Unit> = navigateLive

    //Message LiveData
    var messageLive = MutableLiveData<String>()
    val message: LiveData<String> = messageLive

    /**
     * Builds request params from every field of the details and reports true only when the check
     * succeeds and its BillerCheckForExisted says isExisted == true; errors, other statuses and
     * null data all give false. A null field value is sent as an empty string. An amount is
     * re-rendered with the pattern ###0.00 and US symbols, so a parsed 1234.5 becomes "1234.50"
     * and 0.5 becomes "0.50", with no grouping separators. If parsing gives null, the text is sent
     * with its leading zeros stripped instead.
     */
    suspend fun isBillerExisted(billerId: Int, serviceId: Int, transactionDetails: TransactionDetails): Boolean {
        val params = RequestParams()
        val list = transactionDetails.list
        for (element in list) {
            val field = element.field
            Log.d("TransactionRepository", "Dev_debug:${"checkForExistedBiller transactionDetails field:$field"}")
            var value = element.value ?: ""
            if (field == "amount") {
                val parsed = CurrencyFormatter.parse(value)?.toDouble()
                val formatted = parsed?.let {
                    DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it)
                }
                value = formatted ?: CurrencyFormatter.stripLeadingZeros(value)
            }
            params.put(field, value)
        }
        var existed = false
        // A responseData of any type other than BillerCheckForExisted makes the cast throw rather
        // than return false.
        repository.checkExistedBiller(billerId, serviceId, params).let {
            when (it.status) {
                Status.SUCCESS -> {
                    existed = (it.data as BaseResponse<*>?
                        )?.responseData?.let { data ->
                            (data as BillerCheckForExisted).isExisted == true
                        } ?: false
                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
        return existed
    }

    /**
     * Writes LiveData through value, so it must run on the main thread, as viewModelScope does. On
     * success with data it posts the balance. On an error it raises balanceError only when a
     * message is present, and nothing here sets that flag back to false. Whatever the status, it
     * ends by clearing loading, which is how getAvailableBalance and getMerchantByService turn
     * their spinner off.
     */
    suspend fun refreshBalance() {
        repository.getBalance().let {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { response ->
                        balanceLive.value = response.balance
                    }
                }

                Status.ERROR -> {
                    it.message?.let {
                        balanceErrorLive.value = true
                    }
                }
                else -> {

                }
            }
        }
        loading.emit(false)
    }

    /**
     * Requests a code for the entered amount. On success it stores the code on the details'
     * merchant and publishes the details. The cast to Merchant throws if the merchant is another
     * type. Because emit waits for active collectors, loading is cleared only after they have
     * received the details. Null data clears loading at once, and the final emit clears it again
     * in every case.
     */
    suspend fun fetchMerchantCode(transactionDetails: TransactionDetails) {
        val amount = transactionDetails.getAmountValue().toDouble()
        repository.sendWallet(amount).let {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { code ->
                        (transactionDetails.merchant as Merchant).code = code
                        detailsChannel.emit(transactionDetails)
                    } ?: loading.emit(false)
                }

                Status.ERROR -> {
                    it.message?.let { message ->
                        errorChannel.emit(Pair(Loader.NONE, message))
                    }
                }
                else -> {

                }
            }
        }
        loading.emit(false)
    }

    /**
     * Turns loading on synchronously, before the request is built, so the screen shows it at once.
     * The params carry billerId first, then every form field, with the amount formatted as in
     * isBillerExisted. Loading is cleared as soon as the response arrives, whatever its status.
     * Success emits the literal "Success" on successMessage.
     */
    fun addToFavouriteBiller(transactionDetails: TransactionDetails, billerId: Int) {
        loading.value = true
        val params = RequestParams()
        params.put("billerId", billerId)
        val list = transactionDetails.list
        for (element in list) {
            val field = element.field
            Log.d("TransactionRepository", "Dev_debug:${"addToFavouriteBiller transactionDetails field:$field"}")
            var value = element.value ?: ""
            if (field == "amount") {
                val parsed = CurrencyFormatter.parse(value)?.toDouble()
                val formatted = parsed?.let {
                    DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it)
                }
                value = formatted ?: CurrencyFormatter.stripLeadingZeros(value)
            }
            params.put(field, value)
        }
        viewModelScope.launch {
            repository.addFavoriteBiller(params).let {
                loading.value = false
                when (it.status) {
                    Status.SUCCESS -> {
                        successMessageChannel.emit("Success")
                    }

                    Status.ERROR -> {
                        it.message?.let { message ->
                            errorChannel.emit(Pair(Loader.NONE, message))
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Picks the fee endpoint from the service name, checking in order: a name containing CASH_OUT;
     * RFID, BUY_LOAD, BUY_GAMING_PIN or BUY_OTHERS; CASH_IN_BANK; SEND_MONEY_MOBILE; anything else
     * goes to send money. For REPEAT the detail name decides instead. For example, REPEAT with
     * detail "CASH_OUT_X" calls calculateCashOutServiceFee, and detail "BILLS" falls through to
     * send money. The result always comes back on feeResult for SUCCESS and ERROR, so the screen
     * gets its details either way.
     */
    fun calculateServiceFee(
        serviceName: String,
        serviceDetailName: String,
        serviceAmount: Double,
        serviceId: Int,
        transactionDetails: TransactionDetails,
    ) {
        viewModelScope.launch {
            serviceFeeLoadingChannel.emit(true)
            val result = if (serviceName != TransactionType.REPEAT.name) {
                if (serviceName.contains("CASH_OUT")) {
                    repository.calculateCashOutServiceFee(
                        serviceAmount,
                        serviceId
                    )
                } else if (serviceName == TransactionType.RFID.name || serviceName == TransactionType.BUY_LOAD.name ||
                    serviceName == TransactionType.BUY_GAMING_PIN.name || serviceName == TransactionType.BUY_OTHERS.name) {
                    repository.calculateRfidServiceFee(
                        serviceAmount,
                        serviceId
                    )
                } else if (serviceName == TransactionType.CASH_IN_BANK.name) {
                    repository.calculateCashInServiceFee(
                        serviceAmount,
                        serviceId
                    )
                } else if (serviceName == TransactionType.SEND_MONEY_MOBILE.name) {
                    // A local ERROR with no network call, so SEND_MONEY_MOBILE gets its details
                    // back on feeResult without a fee.
                    Resource(
                        Status.ERROR,
                        null,
                        "No need to check service fee",
                        null
                    )
                } else {
                    repository.calculateSendMoneyServiceFee(
                        serviceAmount,
                        serviceId
                    )
                }
            } else {
                if (serviceDetailName.contains("SEND_MONEY")) {
                    repository.calculateSendMoneyServiceFee(
                        serviceAmount,
                        serviceId
                    )
                } else if (serviceDetailName.contains("CASH_OUT")) {
                    repository.calculateCashOutServiceFee(
                        serviceAmount,
                        serviceId
                    )
                } else {
                    repository.calculateSendMoneyServiceFee(
                        serviceAmount,
                        serviceId
                    )
                }
            }.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        val list = transactionDetails.list
                        // Missing fee data counts as 0.0. The fee is stored as Double text in
                        // pesos, so 15.0 becomes "15.0". If the merchant is not a Merchant, no fee
                        // is set, but the details are still emitted.
                        val serviceFee = it.data?.amount ?: 0.0

                        (transactionDetails.merchant as? Merchant)?.let {
                            it.fee = serviceFee.toString()
                            it.feeType = FeeType.PESO.name
                            transactionDetails.merchant = it
                        }
                        transactionDetails.list = list
                        feeResultChannel.emit(transactionDetails)
                    }

                    Status.ERROR -> {
                        (transactionDetails.merchant as? Merchant)?.let {
                            transactionDetails.merchant = it
                        }
                        transactionDetails.list = transactionDetails.list
                        feeResultChannel.emit(transactionDetails)
                    }
                    else -> {

                    }
                }
            }
            // Reached for every status, including ones that emit nothing on feeResult; an
            // exception thrown above would skip it.
            serviceFeeLoadingChannel.emit(false)
        }
    }

    fun getAvailableBalance() {
        viewModelScope.launch {
            // Set true here and cleared at the end of refreshBalance.
            loading.emit(true)
            refreshBalance()
        }
    }

    /**
     * The merchant is built locally from FormPresets rather than fetched: a wallet merchant for
     * SEND_MONEY_MOBILE and a demo merchant for any other name. Any exception is turned into an
     * error Resource and reported with Loader.SERVICE. The balance is refreshed afterwards
     * whatever happened, and that refresh clears the loading set at the start.
     */
    fun getMerchantByService(serviceName: String) {
        viewModelScope.launch {
            loading.emit(true)
            try {
                val data = if (serviceName == TransactionType.SEND_MONEY_MOBILE.name) {
                    FormPresets.buildWalletMerchant()
                } else {
                    FormPresets.buildDemoMerchant()
                }
                Resource(Status.SUCCESS, data, null, null)
            } catch (e: Exception) {
                repository.toErrorResource(e)
            }.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { data ->
                            merchantLive.value = data
                        }
                    }

                    Status.ERROR -> {
                        it.message?.let { message ->
                            errorChannel.emit(Pair(Loader.SERVICE, message))
                        }
                    }
                    else -> {}
                }
            }
            refreshBalance()
        }
    }

    /**
     * Asks for one page of 10 accounts. If the reported total is larger, it asks again with the
     * total as page size to get every account in one response. For example, a total of 23 makes a
     * second request for 23. If that second request does not succeed, the first 10 are shown.
     * Every account has its selection mode reset to NONE and is sorted by sequence before being
     * posted. A null total counts as 0, so no second request is made.
     */
    fun getSavedAccounts() {
        loading.value = true
        val pageSize = 10

        viewModelScope.launch {
            repository.getSavedAccounts(pageSize).let {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { data ->
                            data.items.forEach { account ->
                                account.selectionMode = SaveAccountMode.NONE
                            }
                            val totalItems = data.meta.totalItems ?: 0
                            val dataList = data.items.sortedWith(SequenceComparator())

                            // More accounts than one page: fetch them all at once
                            if (totalItems > pageSize) {
                                repository.getSavedAccounts(totalItems).let { result ->
                                    when (result.status) {
                                        Status.SUCCESS -> {
                                            val fullList = result.data?.items ?: arrayListOf()
                                            fullList.forEach { account ->
                                                account.selectionMode = SaveAccountMode.NONE
                                            }
                                            // A successful second request with null data posts an
                                            // empty list.
                                            savedAccountsLive.value = fullList.sortedWith(SequenceComparator())
                                        }
                                        else -> {
                                            savedAccountsLive.value = dataList
                                        }
                                    }
                                }
                            } else {
                                savedAccountsLive.value = dataList
                            }
                        }
                    }

                    Status.ERROR -> {
                        // An error posts an empty list, so the screen clears any old accounts
                        // before the error is reported.
                        savedAccountsLive.value = arrayListOf()

                        it.message?.let { message ->
                            errorChannel.emit(Pair(Loader.NONE, message))
                        }
                    }
                    else -> {}
                }
                // Runs after every branch; success with null data leaves the list as it was and
                // only clears loading.
                loading.value = false
            }
        }
    }

    /**
     * Emits an empty amount first, so collectors clear the old value before the new request. The
     * 302 check comes before the status check, so a response whose status or error code is 302 is
     * reported as FATAL even when the call otherwise succeeded. Only that path also clears the
     * global loading. Otherwise a success emits the inquired amount, or "" if it is null, and any
     * other status emits nothing more.
     */
    fun inquireTransaction(params: RequestParams) {
        viewModelScope.launch {
            amountChannel.emit("")
            serviceFeeLoadingChannel.emit(true)
            repository.inquireTransaction(params).let {
                val unhandled302Response = it.data?.responseStatus == 302
                val unhandled302 = it.exception?.errorResponse?.errorCode == 302

                if (unhandled302Response || unhandled302) {
                    errorChannel.emit(Pair(Loader.FATAL, it.message ?: ""))
                    loading.emit(false)
                    serviceFeeLoadingChannel.emit(false)
                } else {
                    when (it.status) {
                        Status.SUCCESS -> it.data?.let { data ->
                            amountChannel.emit((data.responseData as InquireResponse).amount ?: "")
                        }
                        else -> {

                        }
                    }
                    serviceFeeLoadingChannel.emit(false)
                }
            }
        }
    }

    fun loadContentUsingMerchant(merchant: Merchant) {
        Log.d("TransactionFormViewModel", "Dev_debug:loadContentUsingMerchant")
        // Sets the merchant synchronously, bypassing getMerchantByService, so it must be called on
        // the main thread.
        merchantLive.value = merchant
        getAvailableBalance()
    }


    /** Clears the last service-fee result, before the form is built again. */
    fun resetForm() {
        viewModelScope.launch { resetTransactionDetailCoroutine() }
    }

    /** Deletes favourite biller favoriteBillerId; success comes back on reference. */
    fun deleteFavoriteBiller(favoriteBillerId: Int) {
        viewModelScope.launch { deleteFavouriteBillerCoroutine(this@TransactionFormViewModel, favoriteBillerId) }
    }

    /** Deletes saved account savedAccountsId; navigate fires once it is gone. */
    fun deleteSavedAccount(savedAccountsId: Int) {
        viewModelScope.launch {
            val result = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            deleteSaveAccountsCoroutine(result, this@TransactionFormViewModel, savedAccountsId)
            navigateLive.value = Unit
        }
    }

    // The names the transaction form screen reads these flows and calls these loaders by.

    /** True while a service fee or other form request runs (serviceFeeLoading). */
    val textFlow get() = serviceFeeLoading
    /** A URL to open outside the app (tokenFlow). */
    val urlFlow get() = tokenFlow
    /** The details with their service fee, once calculated (feeResult). */
    val serviceFeeData get() = feeResult
    /** The biller token of a validated bill (codeFlow). */
    val billerTokenFlow get() = codeFlow
    /** (biller token, changed flag) of a favourite biller (checkFlow). */
    val changeBillerFlow get() = checkFlow
    /** The entered cash-in amount (valueFlow). */
    val cashInAmountFlow get() = valueFlow
    /** A deleted favourite's reference (reference). */
    val deleteSuccess get() = reference
    /**
     * Exposes the writable MutableStateFlow itself, not a read-only view.
     */
    val loadingState get() = loading
    /**
     * The writable merchant LiveData, the same one merchantContent and contentLiveData both lead
     * to.
     */
    val merchantContent get() = merchantLive
    /**
     * Reads navigate, which deleteSavedAccount sets once its delete coroutine returns.
     */
    val merchantLiveData get() = navigate
    val contactLiveData get() = message
    /** Whether feedback is being shown, as LiveData. */
    val qrLiveData: LiveData<Boolean> by lazy { feedbackFlow.map { it.first }.asLiveData() }
    /**
     * Carries the value refreshBalance posts on a successful balance fetch.
     */
    val permissionLiveData get() = balance
    /**
     * Set by getMerchantByService and by loadContentUsingMerchant.
     */
    val contentLiveData get() = merchant

    fun loadMerchant(merchant: Merchant) = loadContentUsingMerchant(merchant)
    fun getMerchants(serviceName: String) = getMerchantByService(serviceName)
    /**
     * Same as refresh: loading goes on and the balance is fetched again.
     */
    fun fetchBalance() = getAvailableBalance()
    /** The channel the favourite-biller update's success goes out on (nameChannel, read as name). */
    val successChannel get() = nameChannel
    /** Generates the send-money code for details (fetchMerchantCode). */
    suspend fun sendWallet(details: TransactionDetails) = fetchMerchantCode(details)
    /** Loads the available balance again (after a failed fetch). */
    fun refresh() = getAvailableBalance()
    /**
     * Loading turns on before this returns, and success is reported on successMessage.
     */
    fun addFavoriteBiller(transactionDetails: TransactionDetails, billerId: Int) = addToFavouriteBiller(transactionDetails, billerId)
    /**
     * The calculated details arrive on serviceFeeData, and progress is shown on textFlow.
     */
    fun getServiceFee(serviceName: String, serviceDetailName: String, serviceAmount: Double, serviceId: Int, transactionDetails: TransactionDetails) =
        calculateServiceFee(serviceName, serviceDetailName, serviceAmount, serviceId, transactionDetails)
}

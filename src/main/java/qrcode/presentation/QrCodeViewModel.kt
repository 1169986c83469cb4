/*
 * Holds the QR screen's state as pairs of LiveData: a private mutable holder, written here or by
 * the top-level load coroutines through the getMutable accessors, and a read-only view for
 * observers. Each load method launches in viewModelScope. loadQrCode and loadRequestMoneyQr both
 * write account and qrJson. loadRequestMoneyQr cancels any running personal load first, so a late
 * personal result cannot overwrite the request payload. loadPayQr and loadRequestMoneyQr set
 * loading to true and clear it when their coroutines end.
 */
package qrcode.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.qrcode.repository.QrCodeRepository
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.core.data.model.RequestMoneyQrResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.qr_code.data.model.AccountQrResponse
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import splitinstall.CurrencyFormatter

class QrCodeViewModel(private val repository: QrCodeRepository) : ViewModel() {

    /**
     * Exposed so the top-level coroutine functions can reach the repository.
     */
    fun getRepository(): QrCodeRepository = repository

    private val mutableQrJson = MutableLiveData<String>()
    val qrJson: LiveData<String> = mutableQrJson

    private val mutablePayQrBase64 = MutableLiveData<String>()
    val payQrBase64: LiveData<String> = mutablePayQrBase64

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableAccount = MutableLiveData<AccountQrResponse>()
    val account: LiveData<AccountQrResponse> = mutableAccount

    private val mutableMobileNumber = MutableLiveData<String>()
    val mobileNumber: LiveData<String> = mutableMobileNumber

    private val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError

    /**
     * Hand the writable holders to the top-level load functions; observers use the read-only
     * properties above.
     */
    fun getMutableLoading(): MutableLiveData<Boolean> = mutableLoading
    fun getMutableAccount(): MutableLiveData<AccountQrResponse> = mutableAccount
    fun getMutableQrJson(): MutableLiveData<String> = mutableQrJson
    fun getMutableMobileNumber(): MutableLiveData<String> = mutableMobileNumber
    fun getMutableError(): MutableLiveData<String> = mutableError

    fun loadMobileNumber() {
        viewModelScope.launch { loadMobileNumberCoroutine(this@QrCodeViewModel) }
    }

    /**
     * The personal QR: the account's name and number; the coroutine clears loading when done.
     */
    fun loadQrCode() {
        // Keeps the job so loadRequestMoneyQr can cancel it; a second call replaces the reference
        // without cancelling the earlier job.
        personalQrJob = viewModelScope.launch { loadPersonalQrCoroutine(this@QrCodeViewModel) }
    }

    /** The personal QR load still running, which a requested amount's QR replaces. */
    private var personalQrJob: kotlinx.coroutines.Job? = null

    fun loadPayQr() {
        // Set before launching so observers see loading at once.
        mutableLoading.value = true
        viewModelScope.launch {
            val response = repository.getPayQr()
            when (response.status) {
                Status.SUCCESS -> {
                    // A success without base64 data leaves the previous image in place but still
                    // clears loading.
                    response.data?.base64Qr?.let { mutablePayQrBase64.value = it }
                    mutableLoading.value = false
                }
                Status.ERROR -> {
                    response.message?.let { mutableError.value = it }
                    mutableLoading.value = false
                }
                else -> mutableLoading.value = false
            }
        }
    }

    fun loadRequestMoneyQr(amount: String, response: RequestMoneyQrResponse?) {
        // Cancelling first stops a slower personal load from replacing this payload or clearing
        // loading afterwards; with no job or a finished one this does nothing.
        personalQrJob?.cancel()
        mutableLoading.value = true
        viewModelScope.launch {
            // The account is fetched again on every call for the subscriber and name fields.
            val responseA = repository.getAccountQrCodeData()
            // Only ERROR stops here; any other status continues with possibly null data, which
            // turns into empty strings below.
            if (responseA.status == Status.ERROR) {
                mutableLoading.value = false
                mutableError.value = responseA.message
                return@launch
            }
            mutableAccount.value = responseA.data
            // A response passed in already holds the code and reference number, so no
            // request-money call is made.
            if (response != null) {
                mutableQrJson.value = RequestParams().run {
                    add("code", response.code ?: "")
                    add("amount", formatAmount(amount))
                    add("mobileNumber", responseA.data?.subscriber ?: "")
                    add("name", responseA.data?.name ?: "")
                    add("refNo", response.refNo ?: "")
                    toString()
                }
                mutableLoading.value = false
                return@launch
            }
            // Otherwise the repository creates the request for the formatted amount, and its code
            // and reference go into the payload.
            val responseB = repository.getRequestMoneyQrData(formatAmount(amount))
            when (responseB.status) {
                Status.SUCCESS -> {
                    mutableQrJson.value = RequestParams().run {
                        add("code", responseB.data?.code ?: "")
                        add("amount", formatAmount(amount))
                        add("mobileNumber", responseA.data?.subscriber ?: "")
                        add("name", responseA.data?.name ?: "")
                        add("refNo", responseB.data?.refNo ?: "")
                        toString()
                    }
                }
                // On error qrJson keeps its previous value.
                Status.ERROR -> mutableError.value = responseB.message
                else -> {}
            }
            // Cleared after every status of the second call.
            mutableLoading.value = false
        }
    }
}

// Formats the amount with two decimals; unparsable input goes through the currency formatter instead.
private fun formatAmount(amount: String?): String {
    // Null gives a zero amount.
    if (amount == null) return "0.00"
    val number = CurrencyFormatter.instance.parse(amount)
    val formatted = number?.let {
        // US symbols force a period as the decimal separator whatever the device locale, and the
        // pattern has no grouping, so a parsed 1234.5 becomes 1234.50.
        DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble())
    }
    return formatted ?: CurrencyFormatter.instance.formatAmount(amount)
}

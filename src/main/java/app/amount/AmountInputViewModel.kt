package app.amount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.qrcode.repository.QrCodeRepository
import net.dorromex.core.data.model.RequestMoneyQrResponse

/**
 * Behavior lives in extensions: [requestMoneyQrLoad].
 */
class AmountInputViewModel(internal val repository: QrCodeRepository) : ViewModel() {

    // region Fields
    internal val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Only read-only LiveData is exposed; the extension functions in this package write through
     * the internal mutable fields.
     */
    val loadingState: LiveData<Boolean> = loading

    internal val error: MutableLiveData<String?> = MutableLiveData()
    val errorState: LiveData<String?> = error

    internal val qrData: MutableLiveData<RequestMoneyQrResponse?> = MutableLiveData()
    val qrDataState: LiveData<RequestMoneyQrResponse?> = qrData
    // endregion

    /**
     * Asks for a request-money QR code for the amount as typed; loading stays on until the answer
     * arrives.
     */
    fun generateOneTimeQr(amount: String) {
        loading.value = true
        viewModelScope.launch { requestMoneyQrLoad(amount) }
    }
}

package transactionsummary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transaction.repository.TransactionRepository
import app.transactionsummary.enrollAccountContinuation
import app.transactionsummary.getBalanceContinuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * Backs the transaction summary screen: the balance check, saving a new account, repeating a past
 * transaction, paying a merchant QR and going on to the verify step.
 */
class TransactionSummaryViewModel(val repository: TransactionRepository) : ViewModel() {

    /** Raised while a request runs; the screen shows its progress dialog from it. */
    val loading = MutableStateFlow(false)
    val loadingState: MutableStateFlow<Boolean> get() = loading
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()

    val balance = MutableLiveData<Double>()
    val errorMessage = MutableLiveData<String>()
    val successMessage = MutableLiveData<String>()

    /** Emitted by submit: the screen fills the details' meta and opens the verify step. */
    private val proceedChannel = MutableSharedFlow<Unit>()
    val proceed = proceedChannel.asSharedFlow()

    /** The repeat OTP was sent: the screen opens the verify step as it is. */
    val continueEvent = MutableLiveData<OneTimeEvent<Unit>>()

    /** A failed request: message, title, action text, error code and the raw server message. */
    val errorEvent = MutableLiveData<OneTimeEvent<SummaryError>>()

    /** The screen reloads the transaction it shows. */
    val refreshEvent = MutableLiveData<OneTimeEvent<Unit>>()

    /** A finished payment: the message and the receipt text shown under it. */
    val successEvent = MutableLiveData<OneTimeEvent<Pair<String, String?>>>()

    fun getBalance() {
        viewModelScope.launch { getBalanceContinuation(this@TransactionSummaryViewModel) }
    }

    fun enrollAccount(details: TransactionDetails) {
        viewModelScope.launch { enrollAccountContinuation(this@TransactionSummaryViewModel, details) }
    }

    /** Asks for the OTP that confirms repeating transaction id. */
    fun repeat(id: Int) {
        viewModelScope.launch {
            loading.value = true
            val result = repository.repeatTransaction(id)
            loading.value = false
            when (result.status) {
                Status.SUCCESS -> continueEvent.value = OneTimeEvent(Unit)
                Status.ERROR -> errorEvent.value = OneTimeEvent(result.toSummaryError())
                else -> {}
            }
        }
    }

    /** Pays a merchant QR with the form fields in params. */
    fun payQr(params: RequestParams) {
        viewModelScope.launch {
            loading.value = true
            val result = repository.processPayQr(params)
            loading.value = false
            when (result.status) {
                Status.SUCCESS -> {
                    val data = result.data
                    val receipt = listOfNotNull(
                        data?.referenceNumber?.let { "Reference No.: $it" },
                        data?.amount?.let { "Amount: $it" },
                    ).joinToString("\\n")
                    successEvent.value = OneTimeEvent(Pair(result.message ?: "Payment successful", receipt))
                }
                Status.ERROR -> errorEvent.value = OneTimeEvent(result.toSummaryError())
                else -> {}
            }
        }
    }

    /** Sends the transaction OTP, then goes on to the verify step; loading is cleared as the screen leaves. */
    fun submit() {
        viewModelScope.launch {
            val result = repository.requestTransactionOTP()
            if (result.status == Status.ERROR) errorEvent.value = OneTimeEvent(result.toSummaryError()) else proceedChannel.emit(Unit)
            loading.value = false
        }
    }

    private fun app.resource.Resource<*>.toSummaryError() = SummaryError(
        message = message ?: "Cannot process your request at the moment. Please try again later",
        title = null,
        action = null,
        code = exception?.errorResponse?.errorCode,
        serverMessage = exception?.errorResponse?.exceptionMessage,
    )
}

/** An error for the summary screen, taken apart by the screen's error handler. */
data class SummaryError(
    val message: String,
    val title: String?,
    val action: String?,
    val code: Int?,
    val serverMessage: String?,
)

/** A value handed out once, so a screen that comes back does not act on it again. */
class OneTimeEvent<out T>(private val content: T) {
    private var handled = false

    fun take(): T? = if (handled) null else content.also { handled = true }
}

/** The summary screen's view model (it also adds favourites), by the name the host module registers it. */
typealias FavoriteViewModel = TransactionSummaryViewModel

/** The summary-to-verify action. */
typealias TransactionSummaryAction = app.transactionsummary.ActionTransactionSummaryFragmentToTransactionVerifyOTPFragment

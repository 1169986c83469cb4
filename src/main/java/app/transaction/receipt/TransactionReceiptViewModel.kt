package app.transaction.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2
import app.transaction.repository.TransactionRepository
import com.google.android.play.core.assetpacks.z0_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * Helper coroutine classes write _loading, _favoriteStatus and _favoriteToggleResult directly, so
 * those stay public.
 */
class TransactionReceiptViewModel(val repository: TransactionRepository) : ViewModel() {
    val _loading = v_2<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _errorMessage = v_2<String?>()
    val errorMessages: LiveData<String?> = _errorMessage

    private val _failureMessage = v_2<String?>()
    val failureMessages: LiveData<String?> = _failureMessage

    val _favoriteStatus = v_2<Boolean>()
    val favoriteStatuses: LiveData<Boolean> = _favoriteStatus

    val _favoriteToggleResult = v_2<Boolean>()
    val favoriteToggleResults: LiveData<Boolean> = _favoriteToggleResult

    val accountResult: LiveData<Pair<Boolean, String?>> = v_2()

    private val _toastMessage = v_2<String?>()
    val toastMessages: LiveData<String?> = _toastMessage

    private val _eventFlow = MutableSharedFlow<String>()
    val eventFlow = z0_2.e(_eventFlow) // Convert to read-only

    private val _errorFlow = MutableSharedFlow<String>()
    val errorFlow = z0_2.e(_errorFlow) // Convert to read-only

    fun enrollAccount(details: TransactionDetails) {
        // Set before launching so loading shows before the request starts.
        _loading.j(true)
        z0_2.s(this).launch {
            val apiResult = repository.enrollAccount(details)
            when (apiResult.status) {
                // Null data shows no toast; the literal "OK" becomes a fixed message.
                Status.SUCCESS -> apiResult.data?.let { message ->
                    if (message == "OK")
                        _toastMessage.j("Create success!")
                    else
                        _toastMessage.j(message)
                }

                // A null message is ignored; otherwise the same text goes to both streams.
                Status.ERROR -> apiResult.message?.let { errorMsg ->
                    _errorMessage.j(errorMsg)
                    _failureMessage.j(errorMsg)
                }

                else -> {}
            }

            // Runs after every status branch, including the ones not handled above.
            _loading.j(false)
        }
    }
}

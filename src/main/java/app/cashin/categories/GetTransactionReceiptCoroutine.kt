/*
 * Fetches a receipt by transaction id. It sends a successful result to receiptFlow and an error
 * message to receiptErrorFlow, with loadingState tagged "_loading_receipt" around the call.
 */
package app.cashin.categories

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.data.model.PayTransactionResponse

fun CashInCategoriesViewModel.getTransactionReceipt(transactionId: String) {
    viewModelScope.launch {
        loadingState.emit(Pair(true, "_loading_receipt"))
        transactionRepository.getTransactionReceipt(transactionId).also {
            when (it.status) {
                Status.SUCCESS -> {
                    (it.data as PayTransactionResponse?)?.let { data ->
                        _receiptEvents.emit(data)
                    }
                }

                Status.ERROR -> {
                     // The message may be null, which sets the error state back to its initial
                     // value.
                     _receiptErrorEvents.emit(it.message)
                }

                else -> {}
            }
        }
        // Runs after every status, so loading ends even when no event was sent.
        loadingState.emit(Pair(false, "_loading_receipt"))
    }
}

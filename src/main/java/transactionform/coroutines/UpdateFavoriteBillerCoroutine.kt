/*
 * Sends a favorite update for a biller with the given request parameters and clears loading once
 * the call returns. SUCCESS emits the fixed text "Success" on successChannel, and an error message
 * goes to errorChannel.
 */
package transactionform.coroutines

import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader
import transactionform.TransactionFormViewModel

suspend fun TransactionFormViewModel.updateFavoriteBillerCoroutine(billerId: Int, onResult: RequestParams) {
    // Loading is set directly, before the status is checked.
    repository.updateFavoriteBiller(billerId, onResult)
        .also { loading.value = false }
        .let {
            when (it.status) {
                Status.SUCCESS -> {
                    successChannel.emit("Success")
                }
                Status.ERROR -> {
                    it.message?.let { message ->
                        errorChannel.emit(Pair(Loader.NONE, message))
                    }
                }
                else -> {}
            }
        }
}

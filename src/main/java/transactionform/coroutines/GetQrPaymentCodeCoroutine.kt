/*
 * Fetches the QR payment code and emits it on labelChannel, or emits the error message on
 * errorChannel. Loading is cleared afterwards for every status.
 */
package transactionform.coroutines

import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader
import transactionform.coroutines.TransactionFormViewModel

suspend fun TransactionFormViewModel.getQrPaymentCodeCoroutine() {
    loading.emit(true)
    repository.getQrPaymentCode().let {
        when (it.status) {
            // A missing payload or a null code emits nothing.
            Status.SUCCESS -> it.data?.let { response -> response.code?.let { code -> labelChannel.emit(code) } }
            Status.ERROR -> it.message?.let { message -> errorChannel.emit(Pair(Loader.NONE, message)) }
            else -> Unit
        }
    }
    loading.emit(false)
}

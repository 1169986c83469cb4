/*
 * Fetches a transaction's details and emits its first item as an event, or the error message,
 * between "_get_transaction" loading flags.
 */
package notification.detail

import net.dorromex.core.data.network.repository.Status

suspend fun NotificationDetailViewModel.getTransactionCoroutine(transactionId: String) {
    mutableLoading.emit(Pair(true, "_get_transaction"))

    val res = repository.getTransactionDetail(transactionId)
    when (res.status) {
        Status.SUCCESS -> {
            val transaction = res.data?.items?.firstOrNull()

            // With no replay, a value emitted while nothing collects is dropped; an empty or
            // missing item list emits null.
            transactionEvents.emit(transaction)
        }

        Status.ERROR -> {
            res.message?.let {
                mutableError.emit(it)
            }
        }

        else -> Unit
    }

    mutableLoading.emit(Pair(false, "_get_transaction"))
}

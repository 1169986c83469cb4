package transactionform.coroutines

import transactionform.TransactionFormViewModel

/**
 * Only emits null on feeResultChannel; nothing else is reset here.
 */
suspend fun TransactionFormViewModel.resetTransactionDetailCoroutine() {
    feeResultChannel.emit(null)
}

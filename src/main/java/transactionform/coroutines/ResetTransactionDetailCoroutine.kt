/*
 * Emits null on feeResultChannel to clear the fee result.
 */
package transactionform.coroutines

import transactionform.coroutines.TransactionFormViewModel

suspend fun TransactionFormViewModel.resetTransactionDetailCoroutine() {
    feeResultChannel.emit(null)
}

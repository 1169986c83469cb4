/*
 * Forwards the given URL to observers through tokenChannel.
 */
package transactionform.coroutines

import transactionform.coroutines.TransactionFormViewModel

suspend fun TransactionFormViewModel.loadUrlCoroutine(url: String) {
    tokenChannel.emit(url)
}

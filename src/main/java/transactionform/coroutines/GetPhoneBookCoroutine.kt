/*
 * Asks observers to open the phone book by emitting true on flagChannel.
 */
package transactionform.coroutines

import transactionform.coroutines.TransactionFormViewModel

suspend fun TransactionFormViewModel.getPhoneBookCoroutine() {
    flagChannel.emit(true)
}

/*
 * Passes the scanned QR content to observers through promptChannel.
 */
package transactionform.coroutines

import transactionform.coroutines.TransactionFormViewModel

suspend fun TransactionFormViewModel.openScanQrCoroutine(qrContent: String) {
    promptChannel.emit(qrContent)
}

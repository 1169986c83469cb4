package transactionform.coroutines

/*
 * The form builders' requests as objects run with execute() inside a coroutine the caller launches.
 */

/** Opens the phone book to pick a contact's number. */
class GetPhoneBookCoroutine(private val viewModel: TransactionFormViewModel) {
    suspend fun execute() = viewModel.getPhoneBookCoroutine()
}

/** Forwards url to be opened outside the app. */
class LoadUrlCoroutine(private val viewModel: TransactionFormViewModel, private val url: String) {
    suspend fun execute() = viewModel.loadUrlCoroutine(url)
}

/** Opens the QR scanner for the form field qrContent names. */
class OpenScanQrCoroutine(private val viewModel: TransactionFormViewModel, private val qrContent: String) {
    suspend fun execute() = viewModel.openScanQrCoroutine(qrContent)
}

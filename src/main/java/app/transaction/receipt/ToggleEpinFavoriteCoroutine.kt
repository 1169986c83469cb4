/*
 * Toggles the Epin favorite for accountId, publishes the reported state as the toggle result
 * (false without data), and only then clears the loading flag.
 */
package app.transaction.receipt

class ToggleEpinFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val accountId: Int) {
    suspend fun execute() {
        val epinFavoriteResp = viewModel.repository.toggleEpinFavorite(accountId)
        viewModel._favoriteToggleResult.setValue(epinFavoriteResp.data?.isFavorite() ?: false)

        viewModel._loading.setValue(false)
    }
}

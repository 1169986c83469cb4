/*
 * Toggles the RFID favorite for itemId, publishes the reported state as the toggle result (false
 * without data), then clears the loading flag.
 */
package app.transaction.receipt

class ToggleRfidFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val itemId: Int) {
    suspend fun execute() {
        val rfidFavoriteResp = viewModel.repository.toggleRfidFavorite(itemId)
        viewModel._favoriteToggleResult.setValue(rfidFavoriteResp.data?.isFavorite() ?: false)

        viewModel._loading.setValue(false)
    }
}

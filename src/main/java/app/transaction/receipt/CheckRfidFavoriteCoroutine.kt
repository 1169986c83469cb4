/*
 * Sets the view model's favorite status to the repository's RFID favorite answer for itemId, or
 * false when the response has no data.
 */
package app.transaction.receipt

class CheckRfidFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val itemId: Int) {
    suspend fun execute() {
        val rfidFavoriteResp = viewModel.repository.checkRfidFavorite(itemId)
        val isFavorite: Boolean = rfidFavoriteResp.data?.isFavorite() ?: false
        viewModel._favoriteStatus.setValue(isFavorite)
    }
}

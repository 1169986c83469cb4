/*
 * Sets the view model's favorite status to the repository's mobile-load favorite answer for
 * itemId, or false when the response has no data.
 */
package app.transaction.receipt

class CheckMobileLoadFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val itemId: Int) {
    suspend fun execute() {
        val mobileLoadFavoriteResp = viewModel.repository.checkMobileLoadFavorite(itemId)
        val isFavorite: Boolean = mobileLoadFavoriteResp.data?.isFavorite() ?: false
        viewModel._favoriteStatus.setValue(isFavorite)
    }
}

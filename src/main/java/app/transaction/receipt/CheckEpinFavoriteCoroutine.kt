/*
 * Sets the view model's favorite status to the repository's Epin favorite answer for accountId, or
 * false when the response has no data.
 */
package app.transaction.receipt

class CheckEpinFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val accountId: Int) {
    suspend fun execute() {
        val epinFavoriteResp = viewModel.repository.checkEpinFavorite(accountId)
        val isFavorite: Boolean = epinFavoriteResp.data?.isFavorite() ?: false
        viewModel._favoriteStatus.setValue(isFavorite)
    }
}

/*
 * Sets the view model's favorite status to the repository's "others" favorite answer for itemId,
 * or false when the response has no data.
 */
package app.transaction.receipt

class CheckOthersFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val itemId: Int) {
    suspend fun execute() {
        val othersFavoriteResp = viewModel.repository.checkOthersFavorite(itemId)
        val isFavorite: Boolean = othersFavoriteResp.data?.isFavorite() ?: false

        viewModel._favoriteStatus.setValue(isFavorite)
    }
}

/*
 * Toggles the "others" favorite for itemId, publishes the reported state as the toggle result
 * (false without data), and only then clears the loading flag.
 */
package app.transaction.receipt

class ToggleOthersFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val itemId: Int) {
    suspend fun execute() {
        val othersFavoriteResp = viewModel.repository.toggleOthersFavorite(itemId)
        viewModel._favoriteToggleResult.setValue(othersFavoriteResp.data?.isFavorite() ?: false)

        viewModel._loading.setValue(false)
    }
}

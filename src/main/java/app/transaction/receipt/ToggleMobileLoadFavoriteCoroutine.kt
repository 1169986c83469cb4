/*
 * Toggles the mobile-load favorite for itemId, publishes the reported state as the toggle result
 * (false without data), and only then clears the loading flag.
 */
package app.transaction.receipt

class ToggleMobileLoadFavoriteCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val itemId: Int) {
    suspend fun execute() {
        val mobileLoadFavoriteResp = viewModel.repository.toggleMobileLoadFavorite(itemId)
        viewModel._favoriteToggleResult.setValue(mobileLoadFavoriteResp.data?.isFavorite() ?: false)

        viewModel._loading.setValue(false)
    }
}

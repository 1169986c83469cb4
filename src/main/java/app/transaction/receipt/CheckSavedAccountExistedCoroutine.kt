/*
 * Asks the repository whether the account in details is already saved and writes the answer into
 * the favorite status, which the favorite checks also use; no data means false.
 */
package app.transaction.receipt

import net.dorromex.transaction_form.domain.TransactionDetails

class CheckSavedAccountExistedCoroutine(
        private val viewModel: TransactionReceiptViewModel, private val details: TransactionDetails) {
    suspend fun execute() {
        val savedAccountExistedResp = viewModel.repository.checkSavedAccountExisted(details)
        val isExist: Boolean = savedAccountExistedResp.data?.isExist() ?: false
        viewModel._favoriteStatus.setValue(isExist)
    }
}

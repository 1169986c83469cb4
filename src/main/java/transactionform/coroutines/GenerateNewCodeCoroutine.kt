/*
 * Emits true on loading, then asks the view model to fetch the merchant code for the given
 * details.
 */
package transactionform.coroutines

import net.dorromex.transaction_form.domain.TransactionDetails

suspend fun generateNewCodeCoroutine(
    viewModel: TransactionFormViewModel,
    transactionDetails: TransactionDetails
) {
    viewModel.loading.emit(true)
    viewModel.fetchMerchantCode(transactionDetails)
}

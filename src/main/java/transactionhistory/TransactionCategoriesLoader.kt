/*
 * Fetches the transaction categories through the view model's repository. It stores either the
 * list or the error message in the model's LiveData holders. load suspends, so the caller must
 * launch it in a coroutine.
 */
package transactionhistory

import net.dorromex.core.data.network.repository.Status

class TransactionCategoriesLoader(

  val viewModel: TransactionHistoryViewModel
)
{
    /**
     * If data or message is null, the current value stays unchanged.
     */
    suspend fun load()
    {
        val resource = viewModel.repository.getTransactionCategories()

        // Statuses other than SUCCESS and ERROR change nothing.
        when (resource.status)
        {
            Status.SUCCESS ->
            {
                resource.data?.let { viewModel.mutableCategories.value = it }
            }
            Status.ERROR ->
            {
                resource.message?.let { viewModel.mutableError.value = it }
            }
            else -> {}
        }
    }
}

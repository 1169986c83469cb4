/*
 * Runs three repository lookups concurrently in the caller's scope and routes each result's data
 * or message into the view model's live data.
 */
package app.talrorix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Fetches the three dropdown lists in parallel and clears the loading flag once all are done.
suspend fun CoroutineScope.loadDropdownItems(viewModel: TalroRixViewModel) {
  listOf(
    async {
      viewModel.repository.getSourceOfFunds().apply {
        // A result can carry both data and a message, so both are posted; all three lookups share
        // one error field, so the last message posted is the one kept.
        data?.let { viewModel.mutableTalroRixItems.postValue(it) }
        message?.let { viewModel.mutableErrorMessage.postValue(it) }
      }
    },
    async {
      viewModel.repository.getNatureOfWork().apply {
        data?.let { viewModel.mutableNatureOfWorkItems.postValue(it) }
        message?.let { viewModel.mutableErrorMessage.postValue(it) }
      }
    },

    async {
      viewModel.repository.getEstimatedTransactionPerMonth().apply {
        data?.let { viewModel.mutableEstimatedTransactionItems.postValue(it) }
        message?.let { viewModel.mutableErrorMessage.postValue(it) }
      }
    },
  ).awaitAll()
  // Runs only after awaitAll returns, and uses a direct set, which LiveData allows only on the
  // main thread.
  viewModel.mutableLoading.value = false
}

/*
 * Fetches linked bank accounts through the repository without page parameters and emits them on
 * linkedAccountEvents. It sets remittanceLoading from their count between two
 * "_loading_linked_bank" loadingState emissions.
 */
package app.cashin.categories

import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInCategoriesViewModel.getLinkedBankAccountsSuspend() {
    loadingState.emit(Pair(true, "_loading_linked_bank"))
    // First argument passed as null, second left at its default
    val resp = repository.getLinkedBankAccounts(null)
    when (resp.status) {
        Status.SUCCESS -> {
            resp.data?.let { data ->
                remittanceLoading.value = data.items.size > pageThreshold
                linkedAccountEvents.emit(data.items)
            }
        }

        Status.ERROR -> linkedAccountEvents.emit(ArrayList())
        else -> Unit
    }
    // Every returned status, including ones not matched above, ends here with the loading flag
    // cleared.
    loadingState.emit(Pair(false, "_loading_linked_bank"))
}

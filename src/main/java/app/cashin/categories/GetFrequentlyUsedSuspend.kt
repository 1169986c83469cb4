/*
 * Loads the first page of recently used cash-in channels, with no type filter, into channelEvents.
 * It sets channelsLoading from the item count and wraps the call in "_loading_recent" loading
 * emissions.
 */
package app.cashin.categories

import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInCategoriesViewModel.getFrequentlyUsedSuspend() {
    loadingState.emit(Pair(true, "_loading_recent"))
    val params = mapOf("page" to "1", "pageSize" to "$pageSize")
    val resp = repository.getRecentCashInChannel(params)
    when (resp.status) {
        Status.SUCCESS -> {
            // This loader uses >, so exactly pageThreshold items does not set the flag.
            resp.data?.let { data ->
                channelsLoading.value = data.items.size > pageThreshold
                channelEvents.emit(data.items)
            }
        }

        // On failure, an empty ArrayList replaces any earlier list for collectors.
        Status.ERROR -> channelEvents.emit(ArrayList())
        else -> Unit
    }
    loadingState.emit(Pair(false, "_loading_recent"))
}

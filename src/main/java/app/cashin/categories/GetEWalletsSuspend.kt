/*
 * Requests the first page of E_WALLET channels, sets receiptLoading from the item count and emits
 * the items on transferChannelEvents. The work sits between two "_loading_e_wallet" loadingState
 * emissions.
 */
package app.cashin.categories

import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInCategoriesViewModel.getEWalletsSuspend() {
    loadingState.emit(Pair(true, "_loading_e_wallet"))
    val params = mapOf("page" to "1", "pageSize" to "$pageSize", "type" to CashInType.E_WALLET.apiValue!!)
    val resp = repository.getCashInChannel(params)
    when (resp.status) {
        Status.SUCCESS -> {
            resp.data?.let { data ->
                receiptLoading.value = data.items.size > pageThreshold
                transferChannelEvents.emit(data.items)
            }
        }

        Status.ERROR -> transferChannelEvents.emit(ArrayList())
        else -> Unit
    }
    // Unknown statuses reach this line through else, so the end-of-loading emission follows every
    // returned response.
    loadingState.emit(Pair(false, "_loading_e_wallet"))
}

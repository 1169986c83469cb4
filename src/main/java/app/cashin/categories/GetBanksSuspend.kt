/*
 * Loads the first page of BANK cash-in channels and publishes them on othersChannelEvents. It
 * sends start and end emissions on loadingState tagged "_loading_bank" around the request.
 */
package app.cashin.categories

import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInCategoriesViewModel.getBanksSuspend() {
    loadingState.emit(Pair(true, "_loading_bank"))
    val params = mapOf("page" to "1", "pageSize" to "$pageSize", "type" to CashInType.BANK.apiValue!!)
    val resp = repository.getCashInChannel(params)
    when (resp.status) {
        Status.SUCCESS -> {
            resp.data?.let { data ->
                othersLoading.value = data.items.size > pageThreshold
                othersChannelEvents.emit(data.items)
            }
        }

        Status.ERROR -> othersChannelEvents.emit(ArrayList())
        else -> Unit
    }
    loadingState.emit(Pair(false, "_loading_bank"))
}

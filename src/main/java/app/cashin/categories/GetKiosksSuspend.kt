/*
 * Fetches the first page of KIOSK channels, sets hasMoreChannels from the item count and emits the
 * items on giftChannelEvents. loadingState carries "_loading_kiosk" start and end markers around
 * the request.
 */
package app.cashin.categories

import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInCategoriesViewModel.getKiosksSuspend() {
    loadingState.emit(Pair(true, "_loading_kiosk"))
    val params = mapOf("page" to "1", "pageSize" to "$pageSize", "type" to CashInType.KIOSK.apiValue!!)
    val resp = repository.getCashInChannel(params)
    when (resp.status) {
        Status.SUCCESS -> {
            resp.data?.let { data ->
                hasMoreChannels.value = data.items.size > pageThreshold
                giftChannelEvents.emit(data.items)
            }
        }

        Status.ERROR -> giftChannelEvents.emit(ArrayList())
        else -> Unit
    }
    loadingState.emit(Pair(false, "_loading_kiosk"))
}

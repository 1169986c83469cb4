/*
 * Fetches page 1 of CASH_IN_PARTNER channels, sized by pageSize, and hands the items to
 * remittanceChannelEvents. loadingState marks the start and end of the request under
 * "_loading_partner".
 */
package app.cashin.categories

import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInCategoriesViewModel.getCashInPartnersSuspend() {
    loadingState.emit(Pair(true, "_loading_partner"))
    val params = mapOf(
        "page" to "1",
        "pageSize" to "$pageSize",
        "type" to CashInType.CASH_IN_PARTNER.apiValue!!
    )
    val resp = repository.getCashInChannel(params)
    when (resp.status) {
        Status.SUCCESS -> {
            resp.data?.let { data ->
                linkedAccountsLoading.value = data.items.size > pageThreshold
                remittanceChannelEvents.emit(data.items)
            }
        }

        // An error still emits an empty list, so collectors receive a value. A success with null
        // data emits nothing and leaves linkedAccountsLoading unchanged.
        Status.ERROR -> remittanceChannelEvents.emit(ArrayList())
        else -> Unit
    }
    loadingState.emit(Pair(false, "_loading_partner"))
}

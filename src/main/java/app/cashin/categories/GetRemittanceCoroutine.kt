/*
 * Loads the first page of REMITTANCE-type cash-in channels. It sets remittanceHasMore and sends
 * the items to remittanceFlow, with loadingState tagged "_loading_remittance" around the call.
 */
package app.cashin.categories

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.CashInChannel

fun CashInCategoriesViewModel.getRemittance() {
    viewModelScope.launch {
        loadingState.emit(Pair(true, "_loading_remittance"))
        repository.getCashInChannel(
            mapOf(
                "page" to "1",
                "pageSize" to pageSize.toString(),
                "type" to CashInType.REMITTANCE.apiValue!!
            )
        ).also {
            when (it.status) {
                // For example, 7 items posts hasMore true because 7 > 4, and 3 items posts false.
                Status.SUCCESS -> {
                    (it.data as BasePaginationData<CashInChannel>?)?.let { data ->
                        _remittanceHasMore.postValue(data.items.size > pageThreshold)
                        _remittanceEvents.emit(data.items)
                    }
                }

                Status.ERROR -> {
                    // Sends an empty list on error, so the screen shows no channels instead of
                    // stale ones.
                    _remittanceEvents.emit(emptyList())
                }

                else -> {}
            }
        }
        // Clears loading once the when has run, whether the result was success or error.
        loadingState.emit(Pair(false, "_loading_remittance"))
    }
}

/*
 * Loads the first page of OTHER-type cash-in channels and sends the list to othersFlow. It
 * brackets the call with loadingState true/false tagged "_loading_other".
 */
package app.cashin.categories

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.CashInChannel

fun CashInCategoriesViewModel.getOthers() {
    viewModelScope.launch {
        loadingState.emit(Pair(true, "_loading_other"))
        repository.getCashInChannel(
            mapOf(
                "page" to "1",
                "pageSize" to pageSize.toString(),
                "type" to CashInType.OTHER.apiValue!!
            )
        ).also {
            when (it.status) {
                // If data is null, nothing is emitted and hasMore keeps its old value.
                Status.SUCCESS -> {
                    (it.data as BasePaginationData<CashInChannel>?)?.let { data ->
                        _othersHasMore.postValue(data.items.size > pageThreshold)
                        _othersEvents.emit(data.items)
                    }
                }

                Status.ERROR -> {
                    // On error an empty list is sent, so collectors can clear what they show.
                    _othersEvents.emit(arrayListOf())
                }

                else -> {}
            }
        }
        // Reached after every status, including ones the when ignores.
        loadingState.emit(Pair(false, "_loading_other"))
    }
}

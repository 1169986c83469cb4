/*
 * Loads merchants page by page through the injected fetcher and publishes the accumulated list as
 * a StateFlow. loadMerchants shares the page and hasMore counters across calls: a refresh resets
 * them and replaces the list, while a load-more request asks for the next page and appends to it.
 * The loading indicator also acts as a lock, because a call is dropped while it is non-null, and
 * it returns to null once the fetch result has been handled. Errors go to the error flow, with a
 * fixed message when the result carries none.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.IMerchant

abstract class BasePaginatedMerchantsViewModel<T : IMerchant>(
    val fetcher: suspend (map: Map<String, String>) -> Resource<BasePaginationData<T>>
) : ViewModel() {
    private val mutableMerchants = MutableStateFlow(mutableListOf<T>())
    val merchants: StateFlow<List<T>>
        get() = mutableMerchants

    private val mutableLoadingIndicator = MutableStateFlow<PaginationLoadingIndicator?>(null)

    val loadingIndicator get() = mutableLoadingIndicator.asStateFlow()

    private val mutableError = MutableStateFlow("")

    val error get() = mutableError.asStateFlow()

    /**
     * Holds the last page number the server reported; the next request asks for page + 1.
     */
    private var page = 0

    private var hasMore = true

    fun loadMerchants(
        params: MutableMap<String, String> = mutableMapOf(),
        loadMore: Boolean = false,
        isRefresh: Boolean = true,
        paginationLoadingIndicator: PaginationLoadingIndicator = PaginationLoadingIndicator.INITIAL
    ) {
        viewModelScope.launch {
            // Skip while a load is running, or when asked for more but no further pages exist
            if (mutableLoadingIndicator.value != null) return@launch
            if (loadMore && !hasMore) return@launch

            // isRefresh defaults to true, so a load-more call must also pass isRefresh = false, or
            // it restarts from page 1 and replaces the list.
            if (isRefresh) {
                page = 0
                hasMore = true
            }

            mutableLoadingIndicator.emit(paginationLoadingIndicator)
            // After a refresh, page is 0, so the request is for page 1 with 25 items; the caller's
            // map is changed in place.
            params["page"] = "${page + 1}"
            params["pageSize"] = "25"
            val result = fetcher(params)
            result.run {
                when (status) {
                    Status.SUCCESS -> {
                        data?.let {
                            val currentList = mutableMerchants.value.toMutableList()
                            if (isRefresh) {
                                currentList.clear()
                            }
                            currentList.addAll(it.items)
                            mutableMerchants.emit(currentList)
                            it.pagination.migrateOldDataIfNeed()
                            // With totalPages 4 and currentPage 4, hasMore becomes false and later
                            // load-more calls stop; page takes the server's value rather than a
                            // local increment.
                            hasMore = it.pagination.totalPages > it.pagination.currentPage
                            page = it.pagination.currentPage
                        }
                    }
                    Status.ERROR -> {
                        val errorMsg = message
                            ?: "Cannot process your request at the moment. Please try again later"
                        mutableError.emit(errorMsg)
                    }
                    else -> {}
                }
            }
            mutableLoadingIndicator.emit(null)
        }

    }
}

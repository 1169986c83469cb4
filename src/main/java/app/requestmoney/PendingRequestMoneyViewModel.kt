/*
 * Loads pending money requests page by page from the repository and publishes the list, paging
 * state, busy flags and error text as LiveData. A first or reset load sets loading, a next-page
 * load sets refreshing, and while either is set further calls are dropped. Pages are appended to
 * one shared mutable list, which is re-posted after each change.
 */
package app.requestmoney

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.requestmoney2.RequestMoneyRepositoryImpl
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.request_money.domain.PendingRequestMoney

class PendingRequestMoneyViewModel(val repository: RequestMoneyRepositoryImpl): ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage

    private val _hasMore = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean> = _hasMore

    private val _pendingRequests = MutableLiveData<MutableList<PendingRequestMoney>>()
    val pendingRequests: LiveData<MutableList<PendingRequestMoney>> = _pendingRequests

    /**
     * The last page loaded, where 0 means none yet, so the next request asks for page 1, then 2,
     * and so on.
     */
    private var pageNumber = 0
    private var firstPage = true

    /**
     * A call is dropped while another load or refresh is running, and a refresh (the next page) is
     * also dropped until the first page has loaded.
     */
    fun loadPendingRequests(isRefresh: Boolean, isReset: Boolean) {
        if(loading.value == true || refreshing.value == true || (isRefresh && firstPage)) return
        // A reset starts again at page 1, and the old items stay until the new first page arrives
        // and clears them.
        if(isReset) {
            pageNumber = 0
            firstPage = true
        }
        if(!isRefresh) _loading.value = true
        if(isRefresh) _refreshing.value = true

        viewModelScope.launch {
            val nextPage = pageNumber + 1
            val result = repository.getPendingRequestMoney(nextPage)
            when(result.status) {
                Status.SUCCESS -> {
                    val successData = result.data
                    successData?.let {
                        val searchResults = it.items
                        if(isReset) pendingRequests.value?.clear()
                        pendingRequests.value?.addAll(searchResults)
                        // Setting the same list instance again tells observers about the in-place
                        // change. When no list exists yet, the page itself becomes the list.
                        _pendingRequests.value = pendingRequests.value ?: searchResults.toMutableList()
                        // An empty page ends paging by setting hasMore to false.
                        val hasMore = searchResults.isNullOrEmpty().not()
                        _hasMore.value = hasMore
                        firstPage = false
                        pageNumber = nextPage
                    }
                }
                Status.ERROR -> {
                    // A failure before anything has loaded publishes an empty list with hasMore
                    // false. A failure on a later page keeps the items already shown.
                    if(pendingRequests.value.isNullOrEmpty()) {
                        _pendingRequests.value = mutableListOf()
                        _hasMore.value = false
                    }
                    result.message?.let {
                        _errorMessage.value = it
                    }
                }
                else -> {}
            }
            // Both flags are cleared for every status, including a success with null data, so the
            // next call is not dropped.
            _refreshing.value = false
            _loading.value = false
        }
    }
}

/*
 * Runs paged biller searches and favourite toggles against BillerRepository and publishes the
 * results as LiveData for the search screen. search drops calls inside a 333 ms window and tracks
 * currentPage and totalPages, so load-more fetches the following page and stops at the last one. A
 * fresh search replaces the shared biller list and load-more appends to it. toggleFavorites edits
 * the matching biller in that same list and republishes it. The work runs in viewModelScope, whose
 * dispatcher is the main thread, so LiveData values are set directly.
 */
package app.billers.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.bills.repository.BillerRepository

import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller

class SearchBillerViewModel(
    private val repository: BillerRepository
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoadingLiveData: LiveData<Boolean> = _isLoading

    private val _isLoadMoreVisible = MutableLiveData<Boolean>()
    val isLoadMoreVisibleLiveData: LiveData<Boolean> = _isLoadMoreVisible

    private val _billers = MutableLiveData<MutableList<Biller>>()
    val billersLiveData: LiveData<MutableList<Biller>> = _billers

    private val _favoriteState = MutableLiveData<Boolean>()
    val favoriteStateLiveData: LiveData<Boolean> = _favoriteState

    private val _hasResults = MutableLiveData<Boolean>()
    val hasResultsLiveData: LiveData<Boolean> = _hasResults

    private val _selectedBiller = MutableLiveData<Biller>()
    /** The biller last picked from the results. */
    val selectedBillerLiveData: LiveData<Biller> = _selectedBiller

    private val _favoritePosition = MutableLiveData<Int>()
    val favoritePositionLiveData: LiveData<Int> = _favoritePosition

    /**
     * Time of the last accepted search in epoch milliseconds; the initial 0 lets the first call
     * pass the gate.
     */
    private var lastSearchTime: Long = 0
    /**
     * Last page number the repository reported; the next request asks for currentPage + 1.
     */
    private var currentPage: Int = 0
    // -1 until the first page has been loaded
    private var totalPages: Int = -1
    /**
     * Set while a load-more request runs so further scroll events cannot start a second one.
     */
    private var loadMoreInFlight: Boolean = false

    // Search billers
    fun search(
        billerId: Int? = null,
        keyword: String,
        pageSize: Int = 25,
        isLoadMore: Boolean = false,
        resetState: Boolean = false
    ) {
        // ignore calls within 333 ms of the previous search
        if (System.currentTimeMillis() < lastSearchTime + 333L) return
        // The reset runs after the 333 ms gate, so a dropped call leaves paging as it was.
        if (resetState) {
            currentPage = 0
            totalPages = -1
        }
        // Once the last page is reached, for example page 4 of 4, load-more stops. After a reset
        // the values are 0 and -1, so this never matches.
        if (isLoadMore && currentPage == totalPages) return
        if (isLoadMore && loadMoreInFlight) return  // prevent concurrent page reloads
        lastSearchTime = System.currentTimeMillis()

        if (!isLoadMore) _isLoading.value = true
        if (isLoadMore) {
            _isLoadMoreVisible.value = true
            loadMoreInFlight = true
        }

        viewModelScope.launch {
            // Pages are 1-based: after a reset currentPage is 0, so page 1 is fetched.
            val pageNumber = currentPage + 1
            val resource = repository.getBillers(pageNumber, pageSize, keyword, categoryId = billerId)
            when (resource.status) {
                // On success, a fresh search clears the current list in place while load-more
                // keeps it, and then the page items are appended.
                Status.SUCCESS -> resource.data?.let { basePagination ->
                    if (!isLoadMore) _billers.value?.clear()
                    _billers.value?.addAll(basePagination.items)
                    // Reassigning the same list notifies observers. On the first success there is
                    // no list yet, so the page items become the list.
                    _billers.value = _billers.value ?: basePagination.items.toMutableList()
                    _hasResults.value = basePagination.items.isNullOrEmpty().not()
                    // Paging advances only when the page has items, so an empty page leaves
                    // currentPage and totalPages unchanged.
                    if (_hasResults.value == true) {
                        basePagination.pagination.migrateOldDataIfNeed()
                        currentPage = basePagination.pagination.currentPage
                        totalPages = basePagination.pagination.totalPages
                    }
                }

                Status.ERROR -> {
                    _billers.value = arrayListOf()
                    _hasResults.value = false
                }

                else -> {}
            }
            // Both indicators and the load-more flag are cleared after every outcome, including
            // statuses the when ignores.
            _isLoading.value = false
            _isLoadMoreVisible.value = false
            loadMoreInFlight = false
        }
    }

    fun onBillerSelected(biller: Biller) {
        _selectedBiller.value = biller
    }

    // Favorite biller
    fun toggleFavorites(biller: Biller) {
        viewModelScope.launch {
            val resource = repository.toggleFavoriteBiller(biller.id)
            when (resource.status) {
                Status.SUCCESS -> {
                    val isFavorite = resource.data?.responseData?.isFavorite
                    // Falls back to the biller's own flag when the response carries none.
                    _favoriteState.value = isFavorite ?: biller.isFavorite
                    // The matching list entry is changed in place, and its flag becomes false when
                    // the response value is null.
                    _billers.value?.find { it.id == biller.id }?.let { biller ->
                        biller.isFavorite = isFavorite == true
                        _favoritePosition.value = _billers.value?.indexOf(biller)
                        // Publishing a copy gives observers a new list instance; favoritePosition
                        // has already been set to the index of the changed item.
                        _billers.value = _billers.value?.toMutableList()
                    }
                }
                else -> {}
            }
        }
    }
}

/*
 * Holds a paged list of favorite billers and the LiveData signals around it. loadFavorites fetches
 * pages of 25 in the view model's scope, appending to the list or, on refresh, replacing it, and
 * tracks the last page and whether more remain. The favorite coroutines write the added and
 * removed flags directly, then call updateBillerFavorite. That call flips one biller's flag in
 * place and publishes its index and the list again. Loading, error, list and position state sit
 * behind private mutable sources exposed as read-only LiveData.
 */
package app.garlemex

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bills.repository.BillerRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller

class GarleMexViewModel(
    val billerRepository: BillerRepository
) : ViewModel() {

    private val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoadingState: LiveData<Boolean> get() = mutableIsLoading

    private val mutableBillers = MutableLiveData<MutableList<Biller>>()
    /**
     * The backing list is mutated in place, so each emission is copied with toList and observers
     * get a separate read-only list.
     */
    val billers: LiveData<List<Biller>> = mutableBillers.map(BillerListMapper()::apply)

    /**
     * The last page number the server confirmed; 0 until the first successful load.
     */
    private var currentPage = 0
    private var hasMorePages = true

    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = mutableErrorMessage

    val mutableFavoriteAdded = MutableLiveData<Boolean>()
    val favoriteAdded: LiveData<Boolean> get() = mutableFavoriteAdded

    val mutableFavoriteRemoved = MutableLiveData<Boolean>()
    val favoriteRemoved: LiveData<Boolean> get() = mutableFavoriteRemoved

    private val mutableUpdatedPosition = MutableLiveData<Int>()
    val updatedPosition: LiveData<Int> get() = mutableUpdatedPosition

    fun loadFavorites(loadMore: Boolean, initialLoad: Boolean) {
        // Only one request runs at a time; a call made while loading is dropped, not queued.
        if (mutableIsLoading.value == true) return
        // Only load-more stops after the last page; a refresh still goes ahead.
        if (loadMore && !hasMorePages) return

        mutableIsLoading.value = true
        viewModelScope.launch {
            // Pages start at 1. currentPage 0 means nothing is loaded yet, so the first request
            // asks for page 1, with 25 items per page. A refresh always asks for page 1 and keeps
            // the paging state until it succeeds.
            val page = if (initialLoad) 1 else currentPage + 1
            val response = billerRepository.getGarleMex(page, 25)
            when (response.status) {
                Status.SUCCESS -> {
                    val responseData = response.data
                    if (responseData != null) {
                        // The existing list instance is reused, and assigning it back below
                        // notifies observers.
                        val billers = mutableBillers.value ?: mutableListOf()
                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the old items.
                        if (initialLoad) billers.clear()
                        billers.addAll(responseData.items)
                        mutableBillers.value = billers

                        val pagination = responseData.pagination
                        pagination.migrateOldDataIfNeed()
                        // For example, totalPages 3 and currentPage 2 leaves more to load; at
                        // currentPage 3 load-more calls stop.
                        hasMorePages = pagination.totalPages > pagination.currentPage
                        currentPage = pagination.currentPage
                    }
                }

                Status.ERROR -> {
                    mutableErrorMessage.value = response.message
                        ?: "Cannot process your request at the moment. Please try again later"
                }

                else -> {}
            }
            // Reached for every status, including success with no data, so the guard above is
            // released.
            mutableIsLoading.value = false
        }
    }

    private class BillerListMapper : Function<MutableList<Biller>, List<Biller>> {
        override fun apply(input: MutableList<Biller>): List<Biller> {
            return input.toList()
        }
    }

    companion object {
        @JvmStatic
        fun updateBillerFavorite(
            viewModel: GarleMexViewModel,
            biller: Biller,
            isFavorite: Boolean
        ) {
            // Does nothing when no list is loaded yet or the biller's id is not in it.
            viewModel.mutableBillers.value?.apply {
                val currentBiller = this.find {
                    it.id == biller.id
                }
                if (currentBiller != null) {
                    currentBiller.isFavorite = isFavorite
                    // The index lets observers refresh just that row.
                    viewModel.mutableUpdatedPosition.value = this.indexOf(currentBiller)
                    // Reassigns the same list to trigger observers, which then receive a new copy
                    // through the mapper.
                    viewModel.mutableBillers.value = this
                }
            }
        }
    }
}

/*
 * Fetches mobile load providers and writes the outcome into the view model's mobile load holders,
 * then removes the mobile load category from the loading set whatever the status was. On success,
 * non-null data replaces the items and has-more flag. On error the list is emptied, the flag set
 * false and any message posted, and any other status leaves them as they were.
 */
package prinovia

import app.resource.Resource
import app.ui.LoadingItemsWrapper
import net.dorromex.core.constant.DigitalGoodCategory
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider

/**
 * Loads mobile load providers.
 */
suspend fun WeldeLinViewModel.loadMobileLoad(paginationLoadingIndicator: PaginationLoadingIndicator) {

        // No query parameters are sent, unlike the gaming pin load, which passes a limit of 10.
        val qPairs: Map<String, String> = emptyMap()

        val response: Resource<*> = this.repository.getMobileLoadProviders(qPairs)
            when (response.status) {
                Status.SUCCESS -> {

                    val data = (response.data as BasePaginationData<BuyWeldeLinProvider>?)
                    data?.let {
                        _mobileLoadItems.value = it.items
                        // True only above four items, so 7 items gives true and 3 gives false.
                        _mobileLoadHasMore.value = it.items.size > 4
                    }
                }

                Status.ERROR -> {
                    _mobileLoadItems.value = emptyList()
                    _mobileLoadHasMore.value = false
                    response.message?.let {
                        this._errorMessage.postValue(it)
                    }
                }
                else -> {
                }
            }
        // Remove from loading items
        val loadingItems = _loadingState.value.loadingItems.toMutableSet()
        loadingItems.remove(DigitalGoodCategory.MOBILE_LOAD)
        _loadingState.value = LoadingItemsWrapper(loadingItems, paginationLoadingIndicator)
    }

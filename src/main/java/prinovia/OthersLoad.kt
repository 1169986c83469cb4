/*
 * Loads providers of the others category with an empty query map and mirrors the response into the
 * view model's others holders. On SUCCESS, non-null data replaces the items and flag. On ERROR the
 * list becomes empty, the flag false, and any message is posted.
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
 * Loads providers of the other category.
 */
suspend fun WeldeLinViewModel.loadOthers(paginationLoadingIndicator: PaginationLoadingIndicator) {


        val qPairs: Map<String, String> = emptyMap()

        val response: Resource<*> = this.repository.getOtherProviders(qPairs)
            when (response.status) {
                Status.SUCCESS -> {

                    val data = (response.data as BasePaginationData<BuyWeldeLinProvider>?)
                    data?.let {
                        _othersItems.value = it.items
                        _othersHasMore.value = it.items.size > 4
                    }
                }

                Status.ERROR -> {
                    _othersItems.value = emptyList()
                    _othersHasMore.value = false
                    response.message?.let {
                        this._errorMessage.postValue(it)
                    }
                }
                else -> {
                }
            }
        // Remove from loading items
        val loadingItems = _loadingState.value.loadingItems.toMutableSet()
        // The category is removed from a copy of the current set, so an absent entry is harmless
        // and other categories still loading stay listed.
        loadingItems.remove(DigitalGoodCategory.OTHERS)
        _loadingState.value = LoadingItemsWrapper(loadingItems, paginationLoadingIndicator)
    }

/*
 * Fetches gaming pin providers with a limit parameter of 10 and publishes the outcome into the
 * view model's gaming pin holders. On SUCCESS with data, the item list and has-more flag are
 * replaced. On ERROR both are cleared and any message is posted, and other statuses change
 * nothing. Afterwards the gaming pin category always leaves the loading set.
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
 * Loads gaming pin providers.
 */
suspend fun WeldeLinViewModel.loadGamingPin(paginationLoadingIndicator: PaginationLoadingIndicator) {

        val p = mapOf(Pair("limit", "10"))
        val response: Resource<*> = this.repository.getGamingPinProviders(p)
            when (response.status) {
                Status.SUCCESS -> {


                    val data = (response.data as BasePaginationData<BuyWeldeLinProvider>?)
                    // A successful response with null data leaves the earlier items and flag in
                    // place.
                    data?.let {
                        _gamingPinItems.value = it.items
                        // More than four items counts as having more: 5 items gives true, 4 gives
                        // false.
                        _gamingPinHasMore.value = it.items.size > 4
                    }
                }

                Status.ERROR -> {
                    _gamingPinItems.value = emptyList()
                    _gamingPinHasMore.value = false
                    response.message?.let {
                        this._errorMessage.postValue(it)
                    }
                }
                else -> {
                }
            }
        // Remove from loading items
        val loadingItems = _loadingState.value.loadingItems.toMutableSet()
        loadingItems.remove(DigitalGoodCategory.GAMING_PIN)
        _loadingState.value = LoadingItemsWrapper(loadingItems, paginationLoadingIndicator)
    }

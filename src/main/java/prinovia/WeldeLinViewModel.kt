/*
 * Holds the state for three provider categories: per-category item lists and has-more flags as
 * LiveData, a shared error message, and a state flow of the categories still loading. Each mutable
 * holder is paired with a read-only view for observers, while the load extension functions in this
 * package write the mutable ones directly.
 */
package prinovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.LoadingItemsWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.dorromex.core.constant.DigitalGoodCategory
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import weldelin.repository.WeldeLinRepository

class WeldeLinViewModel(
    val repository: WeldeLinRepository
) : ViewModel() {

    // Mutable state flow for internal updates
    val _loadingState = MutableStateFlow(
        LoadingItemsWrapper<DigitalGoodCategory>(emptySet(), PaginationLoadingIndicator.INITIAL)
    )


    // Public immutable state flow for external observation
    val loadingState: StateFlow<LoadingItemsWrapper<DigitalGoodCategory>> = _loadingState

    // Error message LiveData
    val _errorMessage = MutableLiveData<String>()
    /**
     * Filled through postValue, so the load functions can set it from any thread.
     */
    val errorMessage: LiveData<String> = _errorMessage

    // Has more flags for each category
    val _gamingPinHasMore = MutableLiveData<Boolean>()
    /**
     * True after a successful load with more than four items, false after an error.
     */
    val gamingPinHasMore: LiveData<Boolean> = _gamingPinHasMore

    val _mobileLoadHasMore = MutableLiveData<Boolean>()
    val mobileLoadHasMore: LiveData<Boolean> = _mobileLoadHasMore

    val _othersHasMore = MutableLiveData<Boolean>()
    val othersHasMore: LiveData<Boolean> = _othersHasMore

    // Items LiveData for each category
    val _gamingPinItems = MutableLiveData<List<BuyWeldeLinProvider>>()
    /**
     * Replaced on each successful load with non-null data and emptied on error.
     */
    val gamingPinItems: LiveData<List<BuyWeldeLinProvider>> = _gamingPinItems

    val _mobileLoadItems = MutableLiveData<List<BuyWeldeLinProvider>>()
    val mobileLoadItems: LiveData<List<BuyWeldeLinProvider>> = _mobileLoadItems

    val _othersItems = MutableLiveData<List<BuyWeldeLinProvider>>()
    val othersItems: LiveData<List<BuyWeldeLinProvider>> = _othersItems
}

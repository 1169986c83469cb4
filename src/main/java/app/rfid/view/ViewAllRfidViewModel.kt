/*
 * Backs the paged list of all providers. fetchProviders requests pages of ten, either replacing
 * the list from page one or appending the next page, and keeps the next page to ask for in
 * currentPage. Promo results arrive as one-time events through promo, which the fetch extension in
 * this package writes.
 */
package app.rfid.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import weldelin.repository.WeldeLinRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.domain.RfidProvider
import transactionsummary.OneTimeEvent

class ViewAllRfidViewModel(val repository: WeldeLinRepository) : ViewModel() {
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    val mutableRefreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = mutableRefreshing
    val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError
    val mutableProviders = MutableLiveData<List<RfidProvider>>()
    val providers: LiveData<List<RfidProvider>> = mutableProviders
    val mutablePromo = MutableLiveData<OneTimeEvent<Pair<RfidProvider, WeldeLinPromo>>>()
    val promo: LiveData<OneTimeEvent<Pair<RfidProvider, WeldeLinPromo>>> = mutablePromo
    /**
     * Holds the next page to request. It advances only from the page the server reports, so a
     * failed request retries the same page.
     */
    var currentPage: Int = 1
    fun fetchProviders(append: Boolean) {
        mutableRefreshing.value = true
        // A refresh resets paging, but the old list stays visible until the first page arrives.
        if (!append) currentPage = 1
        this.viewModelScope.launch {
            val providerResource = repository.getRfidProviders(mapOf("page" to "$currentPage", "pageSize" to "10"))
            when (providerResource.status) {
                Status.SUCCESS -> {
                    providerResource.data?.let { data ->
                        val providers = mutableProviders.value?.toMutableList() ?: mutableListOf()
                        if (!append) {
                            providers.clear()
                        }
                        providers.addAll(data.items)
                        mutableProviders.value = providers
                        // For example, a response reporting page 2 sets the next request to page
                        // 3.
                        currentPage = data.pagination.currentPage + 1
                    }
                }
                Status.ERROR -> {
                    providerResource.message?.let {
                        mutableError.value = it
                    }
                }
                else -> {}
            }
            // Cleared on success and error alike.
            mutableRefreshing.value = false
        }
    }
}

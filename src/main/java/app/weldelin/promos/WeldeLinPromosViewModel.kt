/*
 * Fetches promotions page by page from WeldeLinRepository and exposes the accumulated list, a
 * loading flag and error messages as LiveData. The caller sets network, promoCategory and
 * promoType first; getWeldeLinPromos then builds the query, picks the repository call from
 * promoType and merges the result into the existing list or replaces it. currentPage is the state
 * that decides which page the next request asks for.
 */
package app.weldelin.promos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import weldelin.repository.WeldeLinRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.digital_goods.domain.WeldeLinPromo

internal class WeldeLinPromosViewModel(
    private val repository: WeldeLinRepository,
) : ViewModel() {

    private val _promos = MutableLiveData<List<WeldeLinPromo>>()
    val promos: LiveData<List<WeldeLinPromo>> = _promos

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    var promoType: Int = 0
    var network: String? = null
    var promoCategory: String? = null
    private var currentPage: Int = 1

    fun getWeldeLinPromos(
        loadMore: Boolean = false,
        @Suppress("UNUSED_PARAMETER") filter: String? = null,
    ) {
        // Without both network and category the call returns before the loading flag is set, so no
        // request is made.
        val currentNetwork = network ?: return
        val currentCategory = promoCategory ?: return

        _isLoading.postValue(true)
        if (!loadMore) currentPage = 1

        val params = mapOf(
            "page" to currentPage.toString(),
            "pageSize" to "25",
            "network" to currentNetwork,
            "promoCategory" to currentCategory,
        )
        viewModelScope.launch {
            // The promo type selects which endpoint is queried
            val result = when (promoType) {
                0 -> repository.getMobileLoadPromos(params)
                1 -> repository.getGamingPinPromos(params)
                else -> repository.getOtherPromos(params)
            }
            when (result.status) {
                Status.SUCCESS -> {
                    val data = result.data
                    if (data != null) {
                        // A load-more result is appended to the current list, while a fresh load
                        // clears it first so only the new page remains.
                        val list = _promos.value?.toMutableList() ?: mutableListOf()
                        if (!loadMore) {
                            list.clear()
                        }
                        list.addAll(data.items)
                        _promos.value = list
                        // The next page comes from the server's current page, for example page 1
                        // of 3 sets currentPage to 2; once currentPage is past totalPages it is
                        // left unchanged.
                        if (currentPage <= data.pagination.totalPages) {
                            currentPage = data.pagination.currentPage + 1
                        }
                    }
                }
                Status.ERROR -> {
                    val message = result.message
                    if (message != null) {
                        _errorMessage.postValue(message)
                    }
                }
                else -> Unit
            }
            // The loading flag is cleared after success, error or any other status.
            _isLoading.postValue(false)
        }
    }
}

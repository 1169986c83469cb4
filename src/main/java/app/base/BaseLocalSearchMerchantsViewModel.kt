/*
 * Fetches the merchants for a type through the injected fetcher and filters them by name in
 * memory, exposing the shown list, the loading flag and the error text as LiveData.
 * loadMerchantsByType caches the full list in allMerchants on success, and filterByName reads only
 * that cache, so filtering does nothing until a load has succeeded.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.Resource
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.IMerchant

abstract class BaseLocalSearchMerchantsViewModel<T : IMerchant>(
    val fetcher: suspend (assetName: String) -> Resource<List<T>>
) : ViewModel() {
    /**
     * Holds the unfiltered result of the last successful load; it stays null until then, which
     * makes filterByName return early.
     */
    private var allMerchants: List<T>? = null

    private val mutableMerchants = MutableLiveData<List<T>>()

    val merchants: LiveData<List<T>>
        get() = mutableMerchants

    private val mutableLoading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean>
        get() = mutableLoading

    private val mutableError = MutableLiveData<String>()

    val error: LiveData<String>
        get() = mutableError


    fun filterByName(input: String) {
        if (allMerchants == null) return
        // Matches substrings without regard to case, so input "caf" keeps "Cafe Rio"; blank input
        // restores the whole cached list.
        val filterResult = if (!input.isNullOrBlank()) allMerchants!!.filter {
            it.name.contains(input, true)
        } else allMerchants
        mutableMerchants.value = filterResult
    }

    fun loadMerchantsByType(type: String) {
        mutableLoading.value = true
        viewModelScope.launch {
            val fetchMerchants = fetcher(type)
            fetchMerchants.run {
                when (status) {
                    Status.SUCCESS -> {
                        // A success without data keeps the previous cache and the shown list
                        // unchanged.
                        data?.let {
                            allMerchants = it
                            mutableMerchants.value = allMerchants
                        }
                    }
                    Status.ERROR -> {
                        message?.let {
                            mutableError.value = it
                        }
                    }
                    else -> {}
                }
            }
            mutableLoading.value = false
        }
    }
}

/*
 * Loads partner, remittance and bank cash-out channels from the repository in viewModelScope, and
 * publishes each list and each error message through separate observables. Each load sends its
 * category's API type with the page limit. Whatever the outcome, each load then removes that
 * category from the loading set in cashOutCategories and sets the pagination indicator the caller
 * passed. The partner load also fills the full list that filterList searches and the filtered list
 * the screen shows.
 */
package app.cashout.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.LoadingItemsWrapper
import cashout.data.CashOutRepository
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.constant.CashOutCategory
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.data.network.repository.Status

class CashOutCategoriesViewModel(private val repository: CashOutRepository) : ViewModel() {

    /**
     * Threshold for the flags: the partner load sets isLoading when at least 4 rows arrive, and
     * the remittance load sets hasMore only when more than 4 arrive, so 4 rows give isLoading true
     * but hasMore false.
     */
    val minPageSize: Int = 4
    /**
     * Sent as the "limit" query value, the string "10".
     */
    val pageLimit: Int = 10

    /**
     * Starts with no category loading and the INITIAL indicator.
     */
    private val cashOutCategoriesState = MutableStateFlow(
        LoadingItemsWrapper(emptySet<CashOutCategory>(), PaginationLoadingIndicator.INITIAL)
    )
    val cashOutCategories: StateFlow<LoadingItemsWrapper<CashOutCategory>> = cashOutCategoriesState

    // The screen marks a category as loading here before it starts the category's load.
    val mutableCashOutCategories: MutableStateFlow<LoadingItemsWrapper<CashOutCategory>>
        get() = cashOutCategoriesState

    /**
     * Both entry points only delegate to getCashOutPartners and getRemittance below.
     */
    fun loadPartners(loadingIndicator: PaginationLoadingIndicator) = getCashOutPartners(loadingIndicator)

    fun loadRemittance(loadingIndicator: PaginationLoadingIndicator) = getRemittance(loadingIndicator)

    // The banks section reads channels; this load fills it, as the other two loads fill theirs.
    fun loadBanks(loadingIndicator: PaginationLoadingIndicator) {
        this.viewModelScope.launch {
            val response = repository.getCashOutChannels(mapOf("type" to CashOutCategory.BANK.typeInApiCalls, "limit" to "$pageLimit"))
            if (response.status == Status.SUCCESS) {
                // Only non-null data replaces the bank list; otherwise the previous list stays.
                response.data?.also { channelsState.emit(it) }
            } else if (response.status == Status.ERROR) {
                // A status that is neither SUCCESS nor ERROR changes neither the list nor the
                // error.
                response.message?.let { banksErrorMutable.value = it }
            }
            // Runs after success and failure alike, so the category stops showing as loading
            // either way; the set is copied, so the value held before is left untouched.
            cashOutCategoriesState.value = LoadingItemsWrapper(
                cashOutCategoriesState.value.loadingItems.toMutableSet().apply { remove(CashOutCategory.BANK) },
                loadingIndicator
            )
        }
    }

    val isLoadingLiveData: LiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Written only by the partner load.
     */
    private val isLoadingMutable = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = isLoadingMutable

    /**
     * Written only by the remittance load.
     */
    private val hasMoreMutable = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean> = hasMoreMutable

    /**
     * Filled only by loadBanks.
     */
    private val channelsState = MutableStateFlow<List<CashOutChannel>>(emptyList())
    val channels: StateFlow<List<CashOutChannel>> = channelsState.asStateFlow()
    /**
     * Holds the full partner list as loaded; filterList always searches this list, never the
     * already filtered one, so a narrower query does not stack on a previous one.
     */
    var filteredChannels = MutableLiveData<List<CashOutChannel>>()
    /**
     * Holds the rows currently shown: the full partner list after a load, or the matches of the
     * latest query.
     */
    val filteredChannelsState = MutableStateFlow<List<CashOutChannel>>(emptyList())
    val filteredChannelsLiveData: StateFlow<List<CashOutChannel>> = filteredChannelsState.asStateFlow()

    // Load failures of each category, shown once as a toast.
    private val banksErrorMutable = MutableLiveData<String>()
    val banksError: LiveData<String> = banksErrorMutable
    private val partnersErrorMutable = MutableLiveData<String>()
    val partnersError: LiveData<String> = partnersErrorMutable
    private val remittanceErrorMutable = MutableLiveData<String>()
    val remittanceError: LiveData<String> = remittanceErrorMutable

    private val remittanceState = MutableStateFlow<List<CashOutChannel>>(emptyList())
    val remittanceLiveData: StateFlow<List<CashOutChannel>> = remittanceState.asStateFlow()

    // Filters the loaded partner channels by name; an empty query restores the full list.
    fun filterList(text: String) {
        this.viewModelScope.launch {
            if (text.isNotEmpty()) {
                val originalList = filteredChannels.value
                // Case-insensitive substring match, so "cash" keeps a channel named "Cash Point".
                val filteredList = originalList?.filter {
                    it.name.contains(text, true)
                }
                // Before any partner load the full list is null, and the shown list stays as it
                // is.
                if (filteredList != null)
                    filteredChannelsState.value = filteredList
            } else {
                // An empty query with no partner list loaded yet shows an empty list.
                filteredChannelsState.value = filteredChannels.value ?: emptyList()
            }
        }
    }

    fun getCashOutPartners(loadingIndicator: PaginationLoadingIndicator) {
        this.viewModelScope.launch {
            val queryMap = mapOf(
                "type" to CashOutCategory.CASH_OUT_PARTNER.typeInApiCalls,
                "limit" to "$pageLimit"
            )
            val channelResource = repository.getCashOutChannels(queryMap)
            if (channelResource.status == Status.SUCCESS) {
                channelResource.data?.also {
                    // For example, 4 rows set true and 3 rows set false.
                    isLoadingMutable.value = it.size >= minPageSize
                    // Both the shown list and the full list take the new rows, so a query typed
                    // earlier is not applied again to them.
                    filteredChannelsState.emit(it)
                    filteredChannels.value = it
                }
            } else if (channelResource.status == Status.ERROR) {
                channelResource.message?.let { partnersErrorMutable.value = it }
            }
            val category = CashOutCategory.CASH_OUT_PARTNER
            cashOutCategoriesState.value = LoadingItemsWrapper(
                cashOutCategoriesState.value.loadingItems.toMutableSet().apply {
                    remove(category)
                },
                loadingIndicator
            )
        }
    }

    fun getRemittance(loadingIndicator: PaginationLoadingIndicator) {
        this.viewModelScope.launch {
            val queryMap = mapOf(
                "type" to CashOutCategory.REMITTANCE.typeInApiCalls,
                "limit" to "$pageLimit"
            )
            val response = repository.getCashOutChannels(queryMap)
            if (response.status == Status.SUCCESS) {
                response.data?.also {
                    // Strictly greater: 5 rows set true, while 4 rows set false.
                    hasMoreMutable.value = it.size > minPageSize
                    remittanceState.emit(it)
                }
            } else if (response.status == Status.ERROR) {
                response.message?.let { remittanceErrorMutable.value = it }
            }

            val category = CashOutCategory.REMITTANCE
            // Same cleanup as the other loads: a copy of the set without REMITTANCE, plus the
            // caller's indicator.
            cashOutCategoriesState.value = LoadingItemsWrapper(
                cashOutCategoriesState.value.loadingItems.toMutableSet().apply {
                    remove(category)
                },
                loadingIndicator
            )
        }
    }
}

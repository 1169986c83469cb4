/*
 * Holds the dashboard screen's state as public MutableStateFlows and starts each load in
 * viewModelScope. Every load method launches one coroutine that builds a continuation object
 * around this view model, so the load outlives the call and ends when the view model is cleared.
 * Because the state fields are public and mutable, any holder of the view model can write them,
 * not only read them.
 */
package app.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.LoadingItemsWrapper
import dashboard.data.repository.HomeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.core.constant.DashboardLoadingItem
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.dashboard.domain.Ads
import net.dorromex.dashboard.domain.Service
import net.dorromex.dashboard.domain.SliderIndicatorItem
import net.dorromex.transaction_history.domain.Transaction

class DashboardViewModel(val repository: HomeRepository) : ViewModel() {

    /**
     * Plain flag with no flow behind it, so changes to it are not observed by collectors.
     */
    var loaded = false

    /**
     * Starts with no loading items and the INITIAL pagination indicator, so observers first see a
     * screen that has not begun loading.
     */
    val loadingState =
        MutableStateFlow(
            LoadingItemsWrapper<DashboardLoadingItem>(
                emptySet(),
                PaginationLoadingIndicator.INITIAL
            )
        )
    /**
     * Exposes the same mutable object rather than a read-only view, unlike errorStateFlow and
     * lastTransactionStateFlow, which wrap theirs with asStateFlow.
     */
    val loadingStateFlow = loadingState

    /**
     * The Boolean marks whether an error is showing and the String carries its text; (false, "")
     * means no error.
     */
    val errorState =
        MutableStateFlow(Pair<Boolean, String>(false, ""))
    val errorStateFlow = errorState.asStateFlow()

    val balanceState =
        MutableStateFlow(0.0)
    val balanceStateFlow = balanceState

    val servicesState =
        MutableStateFlow(emptyList<Service>())
    val servicesStateFlow = servicesState

    val adsState =
        MutableStateFlow(emptyList<Ads>())
    val adsStateFlow = adsState

    val indicatorsState =
        MutableStateFlow(emptyList<SliderIndicatorItem>())
    val indicatorsStateFlow = indicatorsState

    val bannerAdsState =
        MutableStateFlow(emptyList<Ads>())
    val bannerAdsStateFlow = bannerAdsState

    val titleState =
        MutableStateFlow("")
    val titleStateFlow = titleState

    /**
     * Null until a transaction is set, so collectors must handle the empty case.
     */
    val lastTransactionState = MutableStateFlow(null as Transaction?)
    val lastTransactionStateFlow = lastTransactionState.asStateFlow()

    val messageState =
        MutableStateFlow("")
    val messageStateFlow = messageState

    /**
     * Plain list kept apart from servicesState; writing it does not notify collectors.
     */
    var services = emptyList<Service>()

    fun loadServices() {
        // A new coroutine starts on every call, so repeated calls run overlapping loads.
        viewModelScope.launch { LoadServicesContinuation(this@DashboardViewModel) }
    }

    fun loadAds() {
        viewModelScope.launch { LoadSliderAdsContinuation(this@DashboardViewModel) }
    }

    /**
     * The upgrade reminder: a message to show sets titleState, which starts the KYC check.
     */
    fun loadBanners() {
        viewModelScope.launch { RemainingDaysToUpgradeContinuation(this@DashboardViewModel) }
    }

    fun loadLatestTransaction() {
        viewModelScope.launch { LoadLatestTransactionContinuation(this@DashboardViewModel) }
    }

    fun loadBalance() {
        viewModelScope.launch { LoadBalanceContinuation(this@DashboardViewModel) }
    }
}

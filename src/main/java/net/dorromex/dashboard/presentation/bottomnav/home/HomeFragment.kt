/*
 * Drives the wallet home screen. It sets up lists for services, ads, banners and slider
 * indicators, then renders state collected from two view models into the binding. fetchData asks
 * for the first service, ad, banner and user loads, and onResume reloads the balance and the
 * latest transaction. Loading events carry an event id, which decides whether the balance text,
 * the KYC label or the ads progress bar reacts. A main-thread Handler runs the ads auto-scroll
 * from setupToolbar until onDestroy removes it.
 */
package net.dorromex.dashboard.presentation.bottomnav.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

import listeners.MultiClickListener
import app.base.BaseFragment
import app.callbacks2.CallbackDispatcher
import com.prinovo.faceliveness.ui.ButtonClickRouter
import java.text.DecimalFormat
import androidx.lifecycle.viewModelScope
import auth.presentation.ClickHandler
import app.ads.DashboardViewModel
import app.ads.HomeActionClickListener
import app.ads.HomeKycClickListener
import app.ads.HomeSliderScrollListener
import app.ads.ServiceAdapter
import app.ads.SliderAdsAdapter
import app.ads.SliderBannerAdapter
import app.ads.PlayerSliderAdapter
import host.HostCallback
import app.callback.ResultCallback
import app.kyc.repository.KycRepository
import app.ui.ValueCallback2
import transaction.icons.getTransactionIcon
import app.dialog.createProgressDialog
import app.dialog.hide
import app.dialog.show
import app.dialog.showIf
import app.dashboard.DashboardViewModel as UserViewModel
import app.util2.ToastUtils
import kyc.alert.showKycAlert

import java.text.DecimalFormatSymbols
import java.util.Locale

import net.dorromex.core.constant.KycLevel
import net.dorromex.dashboard.databinding.FragmentHomeBinding
import net.dorromex.dashboard.domain.Ads
import net.dorromex.app.R

/**
 * Home screen with wallet balance, ads slider, service grid, and KYC status.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    val viewModel: DashboardViewModel by viewModel()
    val userViewModel: UserViewModel by sharedViewModel()
    /**
     * Resolved from Koin under a named qualifier on first access, which happens inside the
     * titleState collector.
     */
    val kycRepository: KycRepository by lazy { get<KycRepository>(named("singleton_defined_in_dashboard")) }
    /**
     * These casts are lazy, so they run on first use; the host activity must implement
     * ResultCallback and HostCallback, or that first access throws ClassCastException.
     */
    private val dashboardResult: ResultCallback by lazy { requireActivity() as ResultCallback }
    private val callback: HostCallback by lazy { requireActivity() as HostCallback }
    private val indicatorAdapter: PlayerSliderAdapter by lazy { PlayerSliderAdapter() }
    val servicesAdapter: ServiceAdapter by lazy { ServiceAdapter(HomeServiceClickListener(this)) }
    val adsAdapter: SliderAdsAdapter by lazy { SliderAdsAdapter(adsClickListener) }
    private val sliderAdapter: SliderBannerAdapter by lazy { SliderBannerAdapter(bannerClickListener) }
    /**
     * Bound to the main looper, so the auto-scroll runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    var sliderPosition = 0

    // Advances the ads slider every 10 seconds, wrapping back to the first item.
    private val autoScrollRunnable: Runnable = Runnable {
        // The current page is the first visible item. With three ads, index 2 wraps to 0 and index
        // 1 moves to 2. With no ads, both sides are -1 (NO_POSITION against size minus one), so it
        // scrolls to 0.
        val layoutManager = binding.rvAdsSlider.layoutManager as LinearLayoutManager
        val currentPosition = layoutManager.findFirstVisibleItemPosition()
        if (currentPosition == adsAdapter.items.size - 1) {
            binding.rvAdsSlider.smoothScrollToPosition(0)
        } else {
            binding.rvAdsSlider.smoothScrollToPosition(currentPosition + 1)
        }
        // Re-posts itself, so the loop keeps going until onDestroy removes the callback.
        handler.postDelayed(autoScrollRunnable, 10000L)
    }

    /**
     * Null or blank URLs are ignored. Otherwise the host is notified first, then the URL opens
     * through ACTION_VIEW.
     */
    private val adsClickListener = object : ValueCallback2<Ads> {
        override fun accept(item: Ads) {
            item.advertisementUrl?.let { url ->
                if (url.isNotBlank()) {
                    redirectExternalDashboard()
                    startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                }
            }
        }
    }

    /**
     * Same handling as adsClickListener, attached to the banner slider instead of the ads slider.
     */
    private val bannerClickListener = object : ValueCallback2<Ads> {
        override fun accept(item: Ads) {
            item.advertisementUrl?.let { url ->
                if (url.isNotBlank()) {
                    redirectExternalDashboard()
                    startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                }
            }
        }
    }

    /**
     * Calls onSuccess on the ResultCallback and then onFailure on the HostCallback, in that order,
     * before an external activity starts.
     */
    private fun redirectExternalDashboard() {
        dashboardResult.onSuccess()
        callback.onFailure()
    }

    private fun loadBalance() {
        // A null balance sets the text to null. Locale.US fixes the separators whatever the device
        // locale, so 1234567.5 becomes "1,234,567.50".
        val balance: Double? = viewModel.balanceState.value
        binding.tvBalance.text = balance?.let { DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(it) }
    }

    private fun loadKyc() {
        // A null user, a null profile or an unlisted level falls to else, which leaves the label
        // and icon as they were. BASIC hides the icon; the other levels set their drawable before
        // showing it.
        when (userViewModel.userFlow.value?.profile?.walletLevel) {
            KycLevel.BASIC -> {
                binding.ivKycLevel.hide()
                binding.tvKycLevel.text = resources.getString(R.string.label_basic)
            }
            KycLevel.STANDARD -> {
                binding.ivKycLevel.setImageResource(R.drawable.ic_kyc_standard)
                binding.ivKycLevel.show()
                binding.tvKycLevel.text = resources.getString(R.string.label_standard)
            }
            KycLevel.PLUS -> {
                binding.ivKycLevel.setImageResource(R.drawable.ic_kyc_plus)
                binding.ivKycLevel.show()
                binding.tvKycLevel.text = resources.getString(R.string.label_plus)
            }
            KycLevel.GOLD -> {
                binding.ivKycLevel.setImageResource(R.drawable.ic_kyc_premium)
                binding.ivKycLevel.show()
                binding.tvKycLevel.text = resources.getString(R.string.label_gold)
            }
            else -> Unit
        }
    }

    override fun collectViewModel() {
        // Only LOAD_USER events matter here. While loading, the label shows progress text; when
        // loading ends, the label is rebuilt from the current userFlow value.
        collectFlow(this, userViewModel.loadingFlow, block = { (loading, eventId) ->
            if (eventId == LOAD_USER) {
                if (loading) binding.tvKycLevel.text = resources.getString(R.string.progress_processing)
                else loadKyc()
            }
        })
        collectFlow(this, userViewModel.userFlow, { loadKyc() })
        // Read as (loading, eventId) pairs. Balance events swap between the progress text and the
        // formatted balance, and ad events toggle the ads progress bar.
        collectFlow(this, viewModel.errorStateFlow, block = { (loading, eventId) ->
            if (eventId == LOAD_BALANCE) {
                if (loading) binding.tvBalance.text = resources.getString(R.string.progress_processing)
                else loadBalance()
            } else if (eventId == LOAD_ADS) {
                binding.pbServicesSliderAds.visibility = if (loading) View.VISIBLE else View.GONE
            }
        })
        collectFlow(this, viewModel.balanceState, { loadBalance() })
        collectFlow(this, viewModel.servicesState, { servicesAdapter.submitList(it) })
        // The ads title and subtitle are hidden when the list is empty, and the adapter still gets
        // the empty list.
        collectFlow(this, viewModel.adsState, block = {
            binding.tvAdsTitle.showIf(it.isNotEmpty())
            binding.tvAdsSubtitle.showIf(it.isNotEmpty())
            adsAdapter.submitList(it)
        })
        collectFlow(this, viewModel.indicatorsState, { indicatorAdapter.submitList(it) })
        collectFlow(this, viewModel.bannerAdsState, { sliderAdapter.submitList(it) })
        // A non-empty title opens a progress dialog and then starts showKycAlert, passing it that
        // dialog. The context, scope and repository are captured before launch. The coroutine runs
        // in the view model's scope, not the fragment's.
        collectFlow(this, viewModel.titleState, block = {
            if (it.isNotEmpty()) {
                val context = requireContext()
                val scope = viewModel.viewModelScope
                val repository = kycRepository
                val message = context.resources.getString(R.string.progress_please_wait)
                val dialog = context.createProgressDialog(message, false)
                dialog.show()
                scope.launch { showKycAlert(repository, dialog, context) {} }
            }
        })
        // A null transaction shows the empty-state text. A non-null one shows the preview block
        // and fills it in.
        collectFlow(this, viewModel.lastTransactionState, block = {
            binding.layoutRecentTransactionContent.visibility = if (it != null) View.VISIBLE else View.GONE
            binding.tvNoRecentTransaction.visibility = if (it != null) View.GONE else View.VISIBLE
            it?.let { transaction ->
                binding.imgTransaction.setImageResource(
                    getTransactionIcon(transaction.type, transaction.isRefunded)
                )
                binding.tvTransactionName.text = transaction.typeDescription
                binding.tvTransactionDateTime.text = transaction.createdDescription
                // The colour comes from the first character of the amount text: "-150.00" is red
                // and "150.00" is green.
                binding.tvTransactionAmount.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (transaction.totalAmountDescription.first().toString() == "-") R.color.red else R.color.green
                    )
                )
                binding.tvTransactionAmount.text = transaction.totalAmountDescription
                // The listener gets this fragment, the transaction and an integer argument.
                binding.transactionPreviewView.setOnClickListener(MultiClickListener(this, transaction, 5))
            }
        })
        // Empty messages are skipped, so an empty emission never shows a toast.
        collectFlow(this, viewModel.messageState, block = {
            if (it.isNotEmpty()) it.let { message -> ToastUtils.showToast(requireContext(), message) }
        })
    }

    /**
     * Balance and latest transaction are not requested here, because onResume loads them.
     */
    override fun fetchData() {
        viewModel.loadServices()
        viewModel.loadAds()
        viewModel.loadBanners()
        userViewModel.getUser()
    }

    /**
     * Sets up every list, button and the refresh listener, not only the toolbar. The service grid
     * span count comes from an integer resource, and each slider snaps one page at a time.
     */
    override fun setupToolbar() {
        binding.rvServices.apply {
            layoutManager = GridLayoutManager(
                requireContext(),
                resources.getInteger(R.integer.services_grid_layout_span_micro_count),
                GridLayoutManager.VERTICAL,
                false
            )
            adapter = servicesAdapter
        }
        binding.rvAdsSlider.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adsAdapter
            PagerSnapHelper().attachToRecyclerView(it)
            it.addOnScrollListener(HomeSliderScrollListener(this))
        }
        binding.rvBannerSlider.let {
            // Unlike the ads slider, the banner slider scrolls vertically.
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = sliderAdapter
            PagerSnapHelper().attachToRecyclerView(it)
        }
        // Each listener gets this fragment plus an integer argument. The same listener class
        // serves different buttons with different arguments.
        binding.previousButton.setOnClickListener(HomeActionClickListener(this, 0))
        binding.nextButton.setOnClickListener(HomeKycClickListener(this, 0))
        binding.moreTransactionButton.setOnClickListener(ClickHandler(this, 11))
        binding.ivBtnCashIn.setOnClickListener(HomeActionClickListener(this, 1))
        binding.btnQr.setOnClickListener(HomeKycClickListener(this, 1))
        binding.rvSliderIndicator.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = indicatorAdapter
            PagerSnapHelper().attachToRecyclerView(it)
        }
        binding.balanceView.setOnClickListener(ButtonClickRouter(this, 16))
        binding.swipeRefresh.setOnRefreshListener(CallbackDispatcher(this, 29))
        // A zero delay starts the auto-scroll on the next main-loop pass, which then schedules
        // itself every 10 seconds.
        handler.postDelayed(autoScrollRunnable, 0L)
    }

    /**
     * Pull-to-refresh: reloads the balance, latest transaction, services, ads and the user.
     */
    fun refreshData() {
        // Compared with fetchData, this adds the balance and latest transaction and leaves out the
        // banners.
        viewModel.loadBalance()
        viewModel.loadLatestTransaction()
        viewModel.loadServices()
        viewModel.loadAds()
        userViewModel.getUser()
    }

    /**
     * Called before leaving home for another screen: the slider starts over and the service grid
     * is folded again on the next load.
     */
    fun resetDashboardState() {
        // Sets sliderPosition back to DEFAULT_POSITION, which is 0.
        sliderPosition = DEFAULT_POSITION
        viewModel.loaded = false
    }

    override fun onDestroy() {
        // Removes the pending runnable, so the auto-scroll stops re-posting itself once the
        // fragment is destroyed.
        handler.removeCallbacks(autoScrollRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen reloads the latest transaction
        // and the balance.
        viewModel.loadLatestTransaction()
        viewModel.loadBalance()
    }

    override fun onStart() {
        super.onStart()
        // Each start notifies the host, calling onSuccess on the ResultCallback and then onStarted
        // on the HostCallback.
        dashboardResult.onSuccess()
        callback.onStarted()
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * These ids are compared with the eventId in the loading collectors; only matching events
         * change the UI.
         */
        private const val LOAD_ADS = "_event_load_ads"
        private const val LOAD_BALANCE = "_event_load_balance"
        private const val LOAD_USER = "_event_load_user"
    }
}

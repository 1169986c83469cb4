/*
 * Shows three horizontal rows of providers (gaming pin, mobile load, others), each filled from a
 * view model list and each with a "view all" link. Loading starts in observeData with INITIAL and
 * again on swipe refresh with SWIPE_REFRESH. In both cases requestCategoryLoading adds every
 * category to the view model's loading set and launches that category's load. collectViewModel
 * reads the loading set and the indicator to choose between the central progress bar and the
 * pull-to-refresh spinner. A tap on a provider goes through the handler bound to its row, while
 * "view all" navigates with one category flag set, and view model errors appear as toasts.
 */
package net.dorromex.digital_goods.presentation.digital_goods_categories

import app.promo.WeldeLinProviderAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.ui.LoadingItemsWrapper
import app.ui.setDebouncedClickListener
import prinovia.WeldeLinViewModel
import prinovia.loadGamingPin
import prinovia.loadMobileLoad
import prinovia.loadOthers
import app.dialog.gone
import app.dialog.setVisibleOrGone
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.constant.DigitalGoodCategory
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.digital_goods.databinding.FragmentWeldeLinBinding
import net.dorromex.digital_goods.databinding.ViewToolbarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.CommonUtils
import app.util2.ToastUtils

class WeldeLinFragment : BaseFragment<FragmentWeldeLinBinding>(
    FragmentWeldeLinBinding::inflate
) {

    /**
     * Koin scopes this view model to the fragment, and requestCategoryLoading writes its
     * _loadingState directly.
     */
    val viewModel: WeldeLinViewModel by viewModel()

    /**
     * Each adapter is built on first use and bound to its own handler, which fixes the type passed
     * on navigation: 1 for gaming pin, 0 for mobile load and 2 for others.
     */
    private val gamingPinAdapter: WeldeLinProviderAdapter by lazy {
        WeldeLinProviderAdapter(BuyProviderClickHandler(this))
    }
    private val mobileLoadAdapter: WeldeLinProviderAdapter by lazy {
        WeldeLinProviderAdapter(BuyProviderSelectHandler(this))
    }
    private val othersAdapter: WeldeLinProviderAdapter by lazy {
        WeldeLinProviderAdapter(BuyProviderTapHandler(this))
    }

    override fun collectViewModel() {
        // Progress stays visible while any category remains in the loading set. For example,
        // INITIAL with {GAMING_PIN} shows pbCategories, and an empty set hides it. Indicators
        // other than these two leave both views as they are.
        collectFlow(viewModel.loadingState) { loadingItems ->
            when (loadingItems.paginationLoadingIndicator) {
                PaginationLoadingIndicator.INITIAL -> {
                    val shouldDisplayProgress = loadingItems.loadingItems.isNotEmpty()
                    // Stops any leftover refresh spinner, so an initial load never shows both
                    // indicators.
                    viewBinding.srlRefresher.isRefreshing = false
                    viewBinding.pbCategories.setVisibleOrGone(shouldDisplayProgress)
                }

                PaginationLoadingIndicator.SWIPE_REFRESH -> {
                    val shouldDisplayProgress = loadingItems.loadingItems.isNotEmpty()
                    // Hides the central bar, so only the pull spinner shows during a refresh.
                    viewBinding.pbCategories.gone()
                    viewBinding.srlRefresher.isRefreshing = shouldDisplayProgress
                }

                else -> Unit
            }
        }
    }

    override fun setupToolbar() {
        viewBinding.includeToolbar.title.text = getString(R.string.title_buy_digital_goods)
        viewBinding.includeToolbar.toolbar.setNavigationOnClickListener {
            // Goes through the activity's back dispatcher, so registered back callbacks run just
            // as they do for the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.srlRefresher.setOnRefreshListener {
            // Reloads all three rows, and SWIPE_REFRESH routes their progress to the spinner in
            // collectViewModel.
            requestCategoryLoading(PaginationLoadingIndicator.SWIPE_REFRESH)
        }

        // Each "view all" link opens the provider screen with exactly one category flag set to
        // true.
        viewBinding.tvGamingPinViewAll.setDebouncedClickListener {
            CommonUtils.navigate(this,
                WeldeLinFragmentDirections.toWeldeLinProviderAction(
                    isGamingPinCategory = true,
                    isMobileLoadCategory = false,
                    isOthersCategory = false
                )
            )
        }
        viewBinding.tvMobileLoadViewAll.setOnClickListener {
            CommonUtils.navigate(this,
                WeldeLinFragmentDirections.toWeldeLinProviderAction(
                    isGamingPinCategory = false,
                    isMobileLoadCategory = true,
                    isOthersCategory = false
                )
            )
        }
        viewBinding.tvOthersViewAll.setOnClickListener {
            CommonUtils.navigate(this,
                WeldeLinFragmentDirections.toWeldeLinProviderAction(
                    isGamingPinCategory = false,
                    isMobileLoadCategory = false,
                    isOthersCategory = true
                )
            )
        }

        // Each row needs its own layout manager, because RecyclerView does not allow one
        // LinearLayoutManager to be attached to two lists.
        val gamingPinLayoutManager = LinearLayoutManager(requireContext())
        gamingPinLayoutManager.orientation = RecyclerView.HORIZONTAL
        viewBinding.rvGamingPin.layoutManager = gamingPinLayoutManager
        viewBinding.rvGamingPin.adapter = gamingPinAdapter

        val mobileLoadLayoutManager = LinearLayoutManager(requireContext())
        mobileLoadLayoutManager.orientation = RecyclerView.HORIZONTAL
        viewBinding.rvMobileLoad.layoutManager = mobileLoadLayoutManager
        viewBinding.rvMobileLoad.adapter = mobileLoadAdapter

        val othersLayoutManager = LinearLayoutManager(requireContext())
        othersLayoutManager.orientation = RecyclerView.HORIZONTAL
        viewBinding.rvOthers.layoutManager = othersLayoutManager
        viewBinding.rvOthers.adapter = othersAdapter
    }

    override fun setupViews() {

        // Null messages are skipped, so clearing the error shows nothing.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { it?.let { showError(it) } })

        // Each "view all" link is visible only while the view model reports more items for its
        // category.
        viewModel.gamingPinHasMore.observe(viewLifecycleOwner, Observer { viewBinding.tvGamingPinViewAll.setVisibleOrGone(it) })
        viewModel.mobileLoadHasMore.observe(viewLifecycleOwner, Observer { viewBinding.tvMobileLoadViewAll.setVisibleOrGone(it) })
        viewModel.othersHasMore.observe(viewLifecycleOwner, Observer { viewBinding.tvOthersViewAll.setVisibleOrGone(it) })

        // Every list is sent to its own row's adapter, so the three rows update independently.
        viewModel.gamingPinItems.observe(viewLifecycleOwner, Observer { gamingPinAdapter.submitList(it) })
        viewModel.mobileLoadItems.observe(viewLifecycleOwner, Observer { mobileLoadAdapter.submitList(it) })
        viewModel.othersItems.observe(viewLifecycleOwner, Observer { othersAdapter.submitList(it) })
    }

    override fun observeData() {
        // The first load uses INITIAL, so the central progress bar is shown rather than the
        // refresh spinner.
        requestCategoryLoading(PaginationLoadingIndicator.INITIAL)
    }

    // Marks each category as loading and starts fetching its providers
    fun requestCategoryLoading(indicator: PaginationLoadingIndicator) {
        // Each step copies the latest set and adds one category, so the additions build on each
        // other. Starting from empty, the three writes leave {GAMING_PIN, MOBILE_LOAD, OTHERS}.
        // Because it is a set, a repeated request adds no duplicates.
        viewModel._loadingState.value = LoadingItemsWrapper(
            viewModel._loadingState.value.loadingItems.toMutableSet().apply { add(DigitalGoodCategory.GAMING_PIN) },
            indicator
        )
        // The three loads are launched separately in viewModelScope, so they are not tied to the
        // fragment's view and are cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.loadGamingPin(paginationLoadingIndicator = indicator) }

        viewModel._loadingState.value = LoadingItemsWrapper(
            viewModel._loadingState.value.loadingItems.toMutableSet().apply { add(DigitalGoodCategory.MOBILE_LOAD) },
            indicator
        )
        viewModel.viewModelScope.launch { viewModel.loadMobileLoad(paginationLoadingIndicator = indicator) }

        viewModel._loadingState.value = LoadingItemsWrapper(
            viewModel._loadingState.value.loadingItems.toMutableSet().apply { add(DigitalGoodCategory.OTHERS) },
            indicator
        )
        viewModel.viewModelScope.launch { viewModel.loadOthers(paginationLoadingIndicator = indicator) }
    }

    /** Shows a message from the view model. */
    private fun showError(message: String) {
        // This runs only from the errorMessage observer, which is bound to viewLifecycleOwner, so
        // the fragment is attached whenever requireContext is called.
        ToastUtils.showToast(requireContext(), message)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

/*
 * Lists merchants in a RecyclerView backed by MerchantsViewModel, with a search box,
 * pull-to-refresh and load-more on scroll. Each trigger calls loadMerchants with a "keyword" map.
 * Search is debounced by 500 ms through a main-thread Handler, swipe refresh passes SWIPE_REFRESH,
 * and the endless scroll listener passes loadMore true with MORE. observeData issues the first
 * load with no arguments. initListeners collects the merchants, loading-indicator and error flows:
 * the list and the indicator together decide the no-results view, and non-empty errors appear as
 * toasts.
 */
package net.dorromex.dashboard.presentation.navdrawer.merchants

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.util.ToastUtils
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import merchants.list.MerchantListAdapter
import merchants.list.MerchantsViewModel
import net.dorromex.app.R
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.dashboard.databinding.MerchantsBinding as FragmentMerchantsBinding
import net.dorromex.dashboard.presentation.DashboardActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import scroll.EndlessScrollListener

class MerchantsFragment : BaseFragment<FragmentMerchantsBinding>(
    FragmentMerchantsBinding::inflate
) {
    val viewModel: MerchantsViewModel by viewModel()
    /**
     * Built lazily on first use in setupToolbar; item clicks are routed to MerchantClickListener.
     */
    private val adapter by lazy { MerchantListAdapter(merchants = MerchantClickListener()) }
    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            // Reads the keyword straight from the search field, falling back to an empty string
            // when the text is null.
            val keyword = binding.etSearch.text?.toString().orEmpty()
            val params = mutableMapOf("keyword" to keyword)
            viewModel.loadMerchants(
                params = params,
                loadMore = true,
                isRefresh = false,
                paginationLoadingIndicator = PaginationLoadingIndicator.MORE
            )
        }
    }
    /**
     * Latest search text, rewritten on every edit and read by the debounced runnable and by swipe
     * refresh.
     */
    var query = ""
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lazy, so the same Runnable instance is posted every time; removeCallbacks matches by
     * instance, so this is what lets a new edit cancel the previous pending load.
     */
    val fragmentAction by lazy {
        // Runs once typing has paused: the list starts over with the typed keyword.
        Runnable { viewModel.loadMerchants(params = mutableMapOf("keyword" to query)) }
    }

    override fun setupToolbar() {
        (requireActivity() as DashboardActivity).updateForDestination(R.id.profileFragment)
        (requireActivity() as DashboardActivity).closeDrawer()
        val toolbar = binding.includeToolbar
        toolbar.title.text = getString(R.string.label_all_merchants)
        binding.includeNoResultsFound.tvNoResults.setText(R.string.label_no_merchants_nearby)
        toolbar.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadMerchants(
                params = mutableMapOf("keyword" to query),
                paginationLoadingIndicator = PaginationLoadingIndicator.SWIPE_REFRESH
            )
        }
        binding.rvMerchants.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMerchants.adapter = adapter
        binding.rvMerchants.addOnScrollListener(scrollListener)
        binding.etSearch.doAfterTextChanged { text ->
            query = text?.toString().orEmpty()
            // Example: typing "ca" and then "caf" within 500 ms cancels the first post, so only
            // one load runs, 500 ms after the last edit, with keyword "caf".
            mainHandler.removeCallbacks(fragmentAction)
            mainHandler.postDelayed(fragmentAction, 500L)
        }
    }

    override fun initListeners() {
        // INITIAL or MORE shows the bottom progress bar, SWIPE_REFRESH shows only the refresh
        // spinner, and null means no load is running.
        collectFlow(viewModel.loadingIndicator) { indicator ->
            binding.progressLoadMore.isVisible =
                indicator == PaginationLoadingIndicator.MORE || indicator == PaginationLoadingIndicator.INITIAL
            binding.swipeRefresh.isRefreshing =
                indicator == PaginationLoadingIndicator.SWIPE_REFRESH
            // The no-results view needs both an idle indicator and an empty list. It is checked in
            // both collectors because either flow may change last: an empty list arriving during
            // MORE keeps it hidden until the indicator turns null.
            binding.includeNoResultsFound.root.isVisible =
                indicator == null && viewModel.merchants.value.isEmpty()
        }
        collectFlow(viewModel.merchants) { merchants ->
            adapter.submitList(merchants)
            binding.includeNoResultsFound.root.isVisible =
                merchants.isEmpty() && viewModel.loadingIndicator.value == null
        }

        collectFlow(viewModel.error) {
            // Empty error strings are skipped, so no blank toast appears.
            if (it.isNotEmpty()) {
                ToastUtils.show(requireContext(), it)
            }
        }
    }

    override fun observeData() {
        // The initial load passes no keyword or flags and relies on the view model's defaults.
        viewModel.loadMerchants()
    }
}

package net.dorromex.dashboard.presentation.navdrawer.merchants

import actions.FragmentAction
import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.util.ToastUtils
import clicks.FragmentClickListener
import extensions.stringValue
import merchants.list.MerchantListAdapter
import merchants.list.MerchantSearchWatcher
import merchants.list.MerchantsViewModel
import net.dorromex.app.R
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.dashboard.databinding.FragmentMerchantsBinding
import net.dorromex.dashboard.presentation.DashboardActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import refresh.FragmentRefreshListener
import scroll.EndlessScrollListener

class MerchantsFragment : BaseFragment<FragmentMerchantsBinding>(
    FragmentMerchantsBinding::inflate
) {
    val viewModel: MerchantsViewModel by viewModel()
    private val adapter by lazy { MerchantListAdapter(clickListener = MerchantClickListener()) }
    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            // Each page request reuses the current search text, so later pages match the filtered
            // list.
            val keyword = binding.etSearch.stringValue()
            val params = buildMap { put("keyword", keyword) }
            // The MORE indicator shows the bottom progress bar rather than the swipe-refresh
            // spinner or a full loading state.
            viewModel.loadMerchants(
                params = params,
                isPagination = true,
                showLoading = false,
                indicator = PaginationLoadingIndicator.MORE
            )
        }
    }
    var query = ""
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    val fragmentAction by lazy { FragmentAction(this, 10) }

    override fun setupToolbar() {
        (requireActivity() as DashboardActivity).updateForDestination(R.id.profileFragment)
        (requireActivity() as DashboardActivity).closeDrawer()
        val toolbar = binding.includeToolbar
        toolbar.title.text = getString(R.string.label_all_merchants)
        toolbar.toolbar.setNavigationOnClickListener(
            FragmentClickListener(this, 19)
        )
        binding.swipeRefresh.setOnRefreshListener(FragmentRefreshListener(this, 6))
        binding.rvMerchants.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMerchants.adapter = adapter
        binding.rvMerchants.addOnScrollListener(scrollListener)
        binding.etSearch.addTextChangedListener(MerchantSearchWatcher(this))
    }

    override fun initListeners() {
        collectFlow(viewModel.loadingIndicator) { indicator ->
            binding.progressLoadMore.isVisible =
                indicator == PaginationLoadingIndicator.MORE || indicator == PaginationLoadingIndicator.INITIAL
            binding.swipeRefresh.isRefreshing =
                indicator == PaginationLoadingIndicator.SWIPE_REFRESH
            // The empty state needs both an idle indicator and an empty list. Either flow can emit
            // last, so both collectors check both values.
            binding.includeNoResultsFound.root.isVisible =
                indicator == null && viewModel.merchants.value.isEmpty()
        }
        collectFlow(viewModel.merchants) { merchants ->
            adapter.submitList(merchants)
            binding.includeNoResultsFound.root.isVisible =
                merchants.isEmpty() && viewModel.loadingIndicator.value == null
        }

        collectFlow(viewModel.error) {
            // An empty error string means no error, so no toast is shown.
            if (it.isNotEmpty()) {
                ToastUtils.show(requireContext(), it)
            }
        }
    }

    override fun observeData() {
        // The first load uses the default arguments, with no keyword and no pagination.
        viewModel.loadMerchants()
    }

}

/*
 * Lists pending money requests held by PendingRequestMoneyViewModel. setupViews binds the view
 * model's LiveData to the swipe spinner and the adapter. setupToolbar wires the RecyclerView, its
 * scroll listener, the toolbar, pull-to-refresh and the empty-state text, then starts the first
 * load. Taps on a row go through PendingRequestMoneyClickListener.
 */
package net.dorromex.request_money.presentation.pending

import app.adapter2.PendingRequestMoneyAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import net.dorromex.app.R
import net.dorromex.request_money.databinding.FragmentPendingRequestMoneyBinding
import net.dorromex.request_money.databinding.ViewNoRecordsFoundBinding
import net.dorromex.request_money.databinding.ViewTitledToolbarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.requestmoney.PendingRequestMoneyRefreshAction
import app.requestmoney.PendingRequestMoneyViewModel

class PendingRequestMoneyFragment :
    BaseFragment<FragmentPendingRequestMoneyBinding>(FragmentPendingRequestMoneyBinding::inflate) {
    
    val viewModel: PendingRequestMoneyViewModel by viewModel()
    val adapter by lazy { PendingRequestMoneyAdapter(PendingRequestMoneyClickListener(this)) }
    
    override fun setupViews() {
        with(viewModel) {
            // Refreshing and loading both set the same spinner, so its state follows whichever
            // LiveData emitted last; null counts as false.
            refreshing.observe(viewLifecycleOwner) {
                binding.swipeRefresh.isRefreshing = it == true
            }
            hasMore.observe(viewLifecycleOwner) {
                // A true hasMore tells the adapter to show its footer; null or false hides it.
                adapter.setFooter(it == true)
            }
            loading.observe(viewLifecycleOwner) {
                binding.swipeRefresh.isRefreshing = it == true
            }
            pendingRequests.observe(viewLifecycleOwner) {
                adapter.submitList(it)
            }
        }
    }
    
    override fun setupToolbar() {
        binding.rvPending.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PendingRequestMoneyFragment.adapter
            addOnScrollListener(PendingRequestMoneyRefreshAction(this@PendingRequestMoneyFragment))
        }
        
        // toolbar
        binding.incToolbar.dividerView.apply {
            title = getString(R.string.label_pending_request_money)
            setNavigationOnClickListener { activity?.finish() }
        }
        
        // pull to refresh and empty state
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadPendingRequests(false, true) }
        binding.includeNoResultsFound.apply {
            tvNoResultsFound.text = getString(R.string.error_no_records_found)
            tvFooterMessage.text = getString(R.string.no_record_explanation)
        }
        
        // The first load uses the same arguments as pull-to-refresh, so opening the screen and
        // swiping down request data the same way.
        viewModel.loadPendingRequests(false, true)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

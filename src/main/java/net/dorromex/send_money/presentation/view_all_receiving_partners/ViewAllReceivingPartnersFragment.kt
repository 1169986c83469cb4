/*
 * Shows the receiving partners for the category passed in the navigation arguments. observeData
 * asks the view model to load channels for that category. setupViews collects the view model's
 * channel, loading and load-more flows into the adapter, the empty view and two progress bars.
 * setupToolbar sets the title, back navigation, the list's layout manager and adapter, and
 * attaches the search watcher. Rows are created by ViewHolderFactory and bound by ChannelBinder,
 * which keeps this fragment so a row click can act on it.
 */
package net.dorromex.send_money.presentation.view_all_receiving_partners

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import base.ChannelAdapter
import net.dorromex.app.R
import net.dorromex.send_money.databinding.FragmentViewAllReceivingPartnersBinding
import net.dorromex.send_money.databinding.ViewNoResultsFoundBinding
import net.dorromex.send_money.databinding.ViewToolbarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import norveza.NewNorveZaViewModel
import receivingpartners.ReceivingPartnersArgs
import receivingpartners.SearchTextWatcher

class ViewAllReceivingPartnersFragment :
    BaseFragment<FragmentViewAllReceivingPartnersBinding>(FragmentViewAllReceivingPartnersBinding::inflate) {

    /**
     * Supplies the category, title and newAccount flag that drive loading and the toolbar title.
     */
    val args by navArgs<ReceivingPartnersArgs>()
    
    val viewModel: NewNorveZaViewModel by viewModel()
    
    @JvmField
    val isAddingAccount: Lazy<Boolean> = lazy { args.newAccount }
    
    val adapter by lazy {
        // Lazy, so the RecyclerView and the channels collector use the same adapter instance,
        // whichever touches it first.
        ChannelAdapter(ViewHolderFactory, ChannelBinder(this))
    }

    override fun observeData() {
        viewModel.loadChannels(args.receivingPartnerCategory)
    }

    override fun setupViews() {
        collectFlow(viewModel.channels) { channels ->
            adapter.submitList(channels)
            // An empty list shows the no-results view and hides it again once a non-empty list
            // arrives.
            viewBinding.includeNoResultsFound.root.isVisible = channels.isEmpty()
        }

        collectFlow(viewModel.isLoading) { isLoading ->
            viewBinding.pbMerchants.isVisible = isLoading
        }

        collectFlow(viewModel.isLoadingMore) { isLoadingMore ->
            viewBinding.pbMoreMerchants.isVisible = isLoadingMore
        }
    }

    override fun setupToolbar() {
        viewBinding.includeToolbar.title.text = if (isAddingAccount.value) {
            getString(R.string.label_add_new_account)
        } else {
            // Known channel types get the "send money to" title, anything else shows the plain title
            when (args.receivingPartnerCategory) {
                "BANK", "REMITTANCE", "E_WALLET", "MOBILE_NUMBER" ->
                    getString(R.string.title_send_money_to_s, args.title)
                else -> args.title
            }
        }
        viewBinding.includeToolbar.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        viewBinding.rvMerchants.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this is needed because inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@ViewAllReceivingPartnersFragment.adapter
        }
        viewBinding.etSearch.addTextChangedListener(SearchTextWatcher(this))
    }
    
    companion object {
        const val DEFAULT_INDEX = 0
    }
}

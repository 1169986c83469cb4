/*
 * Shows the home screen's horizontal strip of RFID providers and opens the transaction form for a
 * tapped provider's promo. observeData sets the loading flag and starts loadProviders in the view
 * model's scope, and swipe-to-refresh starts the same load. The resulting provider list fills the
 * adapter, the loading flag drives a progress dialog, and error messages appear as toasts. The
 * hasMore flag shows or hides a link to ViewAllRfidFragment. A tap sets loading and launches
 * fetchRfidPromo, and each (provider, promo) pair collected from promoFlow starts
 * TransactionActivity with a Merchant built from that pair.
 */
package net.dorromex.dashboard.presentation.bottomnav.home.rfid

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import java.text.DecimalFormat
import app.dialog.DialogUtils
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.dashboard.databinding.FragmentRfidBinding
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rfid.view.RfidProviderAdapter
import app.rfid.view.RfidViewModel
import app.rfid.view.fetchRfidPromo
import app.rfid.view.loadProviders
import androidx.core.view.isVisible

class RfidFragment : BaseFragment<FragmentRfidBinding>(FragmentRfidBinding::inflate) {

    private val viewModel: RfidViewModel by viewModel()

    /**
     * The click handler sets loading before launching the fetch, so the progress dialog is already
     * showing while the promo request runs.
     */
    val adapter =
        RfidProviderAdapter { item ->
            viewModel.mutableLoading.value = true
            viewModel.viewModelScope.launch { viewModel.fetchRfidPromo(item) }
        }

    /**
     * Lazy, because requireContext throws if it is called while the fragment is not attached,
     * which is the case when properties are initialised at construction.
     */
    val loadingDialog by lazy {
        DialogUtils.createProgressDialog(requireContext(), getString(R.string.progress_loading), false)
    }

    override fun setupToolbar() {
        // The cast throws ClassCastException if the included toolbar view is not a
        // MaterialToolbar.
        val toolbar = binding.incToolbar.toolbar as MaterialToolbar
        toolbar.apply {
            setTitle(R.string.label_rfid_load)
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.rvTollway.apply {
            // The list scrolls horizontally and is not reversed.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = this@RfidFragment.adapter
        }
        // Refresh does not set the loading flag, so only the swipe spinner shows, and the
        // providers observer is what turns that spinner off.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.viewModelScope.launch { viewModel.loadProviders() }
        }
        binding.tvTollwayViewAll.setOnClickListener {
            findNavController().navigate(
                RfidFragmentDirections.actionHomeFragmentToViewAllRfidFragment()
            )
        }
    }

    override fun setupViews() {
        observe(viewModel.loading) { isLoading ->
            if (isLoading) loadingDialog.show()
            else loadingDialog.dismiss()
        }
        observe(viewModel.error) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        observe(viewModel.providers) { providers ->
            binding.swipeRefresh.isRefreshing = false
            adapter.submitList(providers)
        }
        observe(viewModel.hasMore) { hasMore ->
            binding.tvTollwayViewAll.isVisible = hasMore
        }
    }

    override fun collectViewModel() {
        // Each emitted pair is destructured into provider and promo, and each one starts a new
        // TransactionActivity.
        collectFlow(viewModel.promoFlow) { (provider, promo) ->
            Intent(requireActivity(), TransactionActivity::class.java).apply {
                putExtra("bundle_transaction_title", promo.name)
                putExtra("bundle_transaction_service", TransactionType.RFID.name)
                putExtra("bundle_transaction_reference_id", promo.id)
                putExtra("bundle_transaction_reference_code", promo.itemCode)
                putExtra(
                    "bundle_transaction_data",
                    Merchant(
                        id = promo.id,
                        code = provider.code,
                        name = provider.name,
                        logo = provider.logo,
                        service = TransactionType.RFID.name,
                        fee = promo.fee?.toString(),
                        amount = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(promo.amount.toDouble()),
                        form = promo.forms ?: ArrayList(),
                        description = promo.description,
                        remarks = promo.remarks,
                        createdAt = "",
                        updatedAt = "",
                        isFavorite = if (promo.isFavoriteInt == true) 1 else 0,
                        alias = promo.provider
                    )
                )
            }.also { requireActivity().startActivity(it) }
        }
    }

    override fun observeData() {
        // Sets loading before the first load, so the dialog shows until the view model reports
        // otherwise.
        viewModel.mutableLoading.value = true
        viewModel.viewModelScope.launch { viewModel.loadProviders() }
    }

    companion object {
        /** Read (and ignored) by com.prinovo.sdk.ui.NavigationClickListener / DialogDismissClickListener; always 0. */
        const val stability = 0
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val DEFAULT_ARG = 0
    }
}

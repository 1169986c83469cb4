/*
 * Lists all RFID providers vertically with paged loading and opens the transaction form for a
 * tapped provider's promo. observeData and swipe-to-refresh call fetchProviders with append false,
 * and the scroll listener calls it with append true whenever onLoadMore fires. The providers
 * LiveData refills the adapter and stops the swipe spinner, loading drives a blocking dialog,
 * refreshing toggles the inline progress view, and errors appear as toasts. A tap sets loading and
 * launches fetchRfidPromo. Each promo emission whose take() gives a non-null pair goes to
 * openPromo, which starts TransactionActivity with extras and a Merchant built by merchantOf.
 */
package net.dorromex.dashboard.presentation.bottomnav.home.rfid

import android.content.Intent
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import java.text.DecimalFormat
import app.ui.ImageLoader
import app.dialog.DialogUtils
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.dashboard.databinding.FragmentViewAllRfidBinding
import net.dorromex.digital_goods.domain.RfidProvider
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import scroll.EndlessScrollListener
import app.rfid.view.ViewAllRfidViewModel
import app.rfid.view.RfidProviderAdapter
import app.rfid.view.fetchRfidPromo

class ViewAllRfidFragment : BaseFragment<FragmentViewAllRfidBinding>(FragmentViewAllRfidBinding::inflate) {

    val viewModel: ViewAllRfidViewModel by viewModel()

    /**
     * Loading is set before the fetch is launched, so the dialog covers the promo request.
     */
    val adapter =
        RfidProviderAdapter { item ->
            viewModel.mutableLoading.value = true
            viewModel.viewModelScope.launch { viewModel.fetchRfidPromo(item) }
        }

    /**
     * Lazy, because requireContext throws if the fragment is not yet attached when the property is
     * initialised.
     */
    val loadingDialog by lazy {
        DialogUtils.createProgressDialog(requireContext(), getString(R.string.progress_loading), false)
    }

    override fun setupToolbar() {
        val toolbar = binding.incToolbar.toolbar as MaterialToolbar
        toolbar.apply {
            setTitle(R.string.label_rfid_load)
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.listRfid.apply {
            // Uses the default vertical orientation.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ViewAllRfidFragment.adapter
            addOnScrollListener(object : EndlessScrollListener() {
                override fun onLoadMore() {
                    // append true asks the view model to add the next results to the current list.
                    viewModel.fetchProviders(append = true)
                }
            })
        }

        binding.swipeRefresh.setOnRefreshListener {
            // append false reloads from the start and is meant to replace the list, not extend it.
            viewModel.fetchProviders(append = false)
        }
    }

    override fun setupViews() {
        observe(viewModel.providers) { providers ->
            binding.swipeRefresh.isRefreshing = false
            adapter.submitList(providers)
        }
        observe(viewModel.loading) { isLoading ->
            if (isLoading) loadingDialog.show()
            else loadingDialog.dismiss()
        }
        observe(viewModel.error) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        observe(viewModel.refreshing) { isLoadingMore ->
            binding.progressLoading.isVisible = isLoadingMore
        }
        // A pair is opened only when take() returns non-null, and a null result does nothing.
        observe(viewModel.promo) { it.take()?.let { (provider, promo) -> openPromo(provider, promo) } }
    }

    /**
     * Opens the RFID load form for the provider's first promo.
     */
    fun openPromo(provider: RfidProvider, promo: WeldeLinPromo) {
        run {
            Intent(requireActivity(), TransactionActivity::class.java).apply {
                // Title, service name, reference id and item code are passed as separate extras,
                // next to the full Merchant below.
                putExtra("bundle_transaction_title", promo.name)
                putExtra("bundle_transaction_service", TransactionType.RFID.name)
                putExtra("bundle_transaction_reference_id", promo.id)
                putExtra("bundle_transaction_reference_code", promo.itemCode)
                putExtra(
                    "bundle_transaction_data",
                    merchantOf(provider, promo)
                )
            }.also { requireActivity().startActivity(it) }
        }
    }

    /**
     * The RFID promo as the Merchant the transaction form reads.
     */
    fun merchantOf(provider: RfidProvider, promo: WeldeLinPromo): Merchant {
        // Mirrors the Merchant built on the home strip: fee stays null when absent, amount is
        // formatted with US symbols (1500 becomes "1,500.00"), null forms become an empty list,
        // timestamps are empty strings, and isFavorite is 1 only when isFavoriteInt is true.
        return Merchant(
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
    }

    override fun observeData() {
        // The first load uses append false, so the list starts from its first results.
        viewModel.fetchProviders(append = false)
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

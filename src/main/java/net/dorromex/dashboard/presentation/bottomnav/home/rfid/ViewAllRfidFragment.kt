package net.dorromex.dashboard.presentation.bottomnav.home.rfid

import android.content.Intent
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import base.BaseListAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.datepicker.f_2
import app.ui.ImageLoader
import common.onDebouncedClick
import app.dialog.DialogUtils
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.dashboard.databinding.FragmentViewAllRfidBinding
import net.dorromex.digital_goods.domain.RfidProvider
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import scroll.EndlessScrollListener
import app.rfid.view.ViewAllRfidViewModel
import viewholder.ImageTextViewHolder

class ViewAllRfidFragment : BaseFragment<FragmentViewAllRfidBinding>(FragmentViewAllRfidBinding::inflate) {

    private val viewModel: ViewAllRfidViewModel by viewModel()

    /**
     * Created with the fragment. viewModel is resolved lazily, so the bind lambda can reference it
     * before the view exists.
     */
    private val adapter =
        BaseListAdapter<ImageTextViewHolder, RfidProvider>({ ImageTextViewHolder.create(it) }) { holder, item ->
            holder.name.text = item.name
            ImageLoader.loadUrl(imageUrl = item.logo, imageView = holder.logo)
            // The listener is set on every bind, so a recycled holder acts on the item it
            // currently shows.
            holder.itemView.onDebouncedClick {
                // Raised before the launch so the dialog is visible while the promo loads. The job
                // runs in viewModelScope and outlives the view.
                viewModel.loadingMutableFlow.value = true
                viewModel.viewModelScope.launch { viewModel.loadPromoForProvider(item) }
            }
        }

    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    private val loadingDialog by lazy {
        DialogUtils.createLoadingDialog(requireContext(), getString(R.string.progress_loading))
    }

    override fun setupToolbar() {
        // The cast throws ClassCastException if the included toolbar is not a MaterialToolbar.
        val toolbar = binding.incToolbar.toolbar as MaterialToolbar
        toolbar.apply {
            setTitle(R.string.label_rfid_load)
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.listRfid.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ViewAllRfidFragment.adapter
            // Reaching the end of the list requests the next page. The first load and
            // pull-to-refresh pass next = false instead.
            addOnScrollListener(object : EndlessScrollListener() {
                override fun onLoadMore() {
                    viewModel.fetchProviders(next = true)
                }
            })
        }

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchProviders(next = false)
        }
    }

    override fun setupViews() {
        observe(viewModel.providersFlow) { providers ->
            binding.swipeRefresh.isRefreshing = false
            adapter.submitList(providers)
        }
        observe(viewModel.loadingFlow) { isLoading ->
            if (isLoading) loadingDialog.show()
            else loadingDialog.dismiss()
        }
        observe(viewModel.messagesFlow) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        // pagingFlow drives the inline progressLoading view, separate from the full-screen loading
        // dialog.
        observe(viewModel.pagingFlow) { isLoadingMore ->
            binding.progressLoading.isVisible = isLoadingMore
        }
        // The extras match RfidFragment's, and TransactionActivity reads them under these exact
        // keys. A null forms becomes an empty list, and a null isFavoriteInt maps to 0 like false.
        observe(viewModel.promoFlow) { (provider, promo) ->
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
                        image = provider.logo,
                        category = TransactionType.RFID.name,
                        fee = promo.fee?.toString(),
                        amount = f_2.b("#,##0.00", DecimalFormatSymbols(Locale.US), promo.amount.toDouble()),
                        forms = promo.forms ?: ArrayList(),
                        description = promo.description,
                        remarks = promo.remarks,
                        accountNumber = "",
                        accountName = "",
                        isFavorite = if (promo.isFavoriteInt == true) 1 else 0,
                        provider = promo.provider
                    )
                )
            }.also { requireActivity().startActivity(it) }
        }
    }

    override fun observeData() {
        viewModel.fetchProviders(next = false)
    }
}

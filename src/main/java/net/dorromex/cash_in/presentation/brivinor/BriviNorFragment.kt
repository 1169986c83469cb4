package net.dorromex.cash_in.presentation.brivinor

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.MerchantAdapter
import keyboard.showKeyboard
import adapter.MerchantViewHolder
import kotlinx.coroutines.launch
import app.kyc.repository.KycRepository
import kycstatus.verifyKycStatus
import app.cashin2.MerchantScrollListener
import merchants.SearchTextWatcher
import app.cashin2.BriviNorFragmentArgs
import app.cashin2.BriviNorViewModel
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentViewAllCashInMerchantsBinding
import net.dorromex.core.constant.CashInType
import net.dorromex.core.constant.PaginationLoadingIndicator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import toast.showToast
import views.createProgressDialog
import views.gone
import views.invisible
import views.visible
import views.visibleIf

class BriviNorFragment :
    BaseFragment<FragmentViewAllCashInMerchantsBinding>(FragmentViewAllCashInMerchantsBinding::inflate) {
    val args by navArgs<BriviNorFragmentArgs>()
    val viewModel by viewModel<BriviNorViewModel>()

    @JvmField
    var searchQuery = ""

    private val kycRepository: KycRepository by inject(named("singleton_defined_in_cash_in"))

    /**
     * Registered as a property initializer because activity-result callers must be registered
     * before the fragment reaches STARTED. Only RESULT_OK re-runs the KYC check.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            checkKycStatus()
        }
    }
    private val merchantAdapter by lazy {
        MerchantAdapter(
            viewGroupMapper = ViewGroupMapper.VIEW_GROUP_MAPPER,
            viewBinderFactory = ChannelViewBinder(this)
        )
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A single lazily built instance, so Handler.removeCallbacks can match the same Runnable.
     */
    private val searchRunnable by lazy { Runnable { observeData() } }

    // Shows a progress dialog while the KYC status is checked in the view's lifecycle scope
    /**
     * Searches again 300 ms after the last change of the search text.
     */
    fun searchMerchants(query: String) {
        searchQuery = query
        mainHandler.removeCallbacks(searchRunnable)
        mainHandler.postDelayed(searchRunnable, 300)
    }

    fun checkKycStatus() {
        val context = requireContext()
        val scope = viewLifecycleOwner.lifecycleScope
        val message = context.resources.getString(R.string.progress_please_wait)
        val dialog = createProgressDialog(context, message, false)
        dialog.show()
        // Runs in the view's lifecycle scope, so the check is cancelled and the dialog dismissed
        // when the view is destroyed.
        scope.launch {
            verifyKycStatus(kycRepository, dialog, context)
        }.invokeOnCompletion { dialog.dismiss() }
    }

    override fun collectViewModel() = with(viewModel) {
        collectFlow(merchants) { merchants ->
            viewBinding.handleSearchResults(merchants)
            merchantAdapter.submitList(merchants)
        }
        collectFlow(loadingIndicator) { indicator ->
            when (indicator) {
                PaginationLoadingIndicator.INITIAL -> viewBinding.pbMerchants.visible()
                PaginationLoadingIndicator.MORE -> viewBinding.pbMoreMerchants.visible()
                else -> {
                    viewBinding.pbMerchants.invisible()
                    viewBinding.pbMoreMerchants.gone()
                }
            }
        }
        // Blank messages are skipped, so an empty error value shows no toast.
        collectFlow(error) { errorMsg ->
            if (errorMsg.isNotBlank()) requireContext().showToast(errorMsg)
        }
        // collectViewModel returns nothing, whatever the last collector returns.
        Unit
    }

    override fun observeData() {
        // The "type" entry is added only when apiValue is non-null; otherwise the map stays empty.
        val params = mutableMapOf<String, String>().apply {
            args.cashInType.apiValue?.let { put("type", it) }
            // The text of the search field, once the user has typed one.
            if (searchQuery.isNotBlank()) put("keyword", searchQuery)
        }

        viewModel.loadMerchants(params)
    }

    override fun setupToolbar() = with(viewBinding) {
        includeToolbar.title.text = args.title
        includeToolbar.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        val linearLayoutManager = LinearLayoutManager(requireContext())
        rvMerchants.layoutManager = linearLayoutManager
        rvMerchants.adapter = merchantAdapter
        rvMerchants.addOnScrollListener(
            MerchantScrollListener(
                linearLayoutManager,
                rvMerchants,
                this@BriviNorFragment
            )
        )

        // The keyboard opens automatically only for the ALL cash-in type.
        if (args.cashInType == CashInType.ALL) {
            showKeyboard(requireContext(), viewBinding.etSearch)
        }
        etSearch.addTextChangedListener(SearchTextWatcher(this@BriviNorFragment))
    }

    /**
     * The no-results view shows only when the search text is non-blank and the list is empty. A
     * blank query always hides it.
     */
    private fun FragmentViewAllCashInMerchantsBinding.handleSearchResults(
        merchants: List<*>
    ) {
        with(includeNoResultsFound.root) {
            if (etSearch.text.toString().isNotBlank()) {
                visibleIf(merchants.isEmpty())
            } else {
                gone()
            }
        }
    }

    companion object {
        /** Checks the user's KYC level before a channel that needs it opens (see checkKycStatus). */
        fun launchKycVerification(fragment: BriviNorFragment) = fragment.checkKycStatus()
    }
}

// The channel adapter with the argument names this screen passes: viewGroupMapper inflates a row's
// binding, which becomes a MerchantViewHolder, and viewBinderFactory binds a channel to it.
private fun MerchantAdapter(
    viewGroupMapper: (android.view.ViewGroup) -> items.MerchantViewBinding,
    viewBinderFactory: (MerchantViewHolder, net.dorromex.core.domain.CashInChannel) -> Unit
) = app.base.MerchantAdapter<MerchantViewHolder, net.dorromex.core.domain.CashInChannel>(
    createViewHolder = { parent -> MerchantViewHolder(viewGroupMapper(parent)) },
    bindViewHolder = viewBinderFactory
)

// Shows the soft keyboard for the view (the name and argument order this screen uses).
private fun showKeyboard(context: android.content.Context, view: android.view.View) = context.showKeyboard(view)

/*
 * Lists pending load-wallet requests and lets the user refresh them or cancel one through an OTP
 * step. The inflate lambda passed to BaseFragment checks each child view and builds the binding.
 * The view model is the shared state: getPendingLoadWalletData runs from observeData, on swipe
 * refresh and after an OTP returns RESULT_OK, and its flows drive the progress bar, error toasts,
 * the empty view and the list. Cancelling starts in the detail dialog's "bundle_confirm_cancel"
 * result, which opens a confirmation dialog. Each cancelResult emission then launches OtpActivity
 * through otpLauncher.
 */
package net.dorromex.cash_in.presentation.pendingloadwallet

import app.base.BaseFragment
import app.binding.ItemDetailBinding
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import g6.ToastUtils
import app.ui.click_actions.PendingLoadRetryListener
import app.ui.click_actions.PendingLoadWalletAdapter
import app.ui.click_actions.PendingLoadWalletBackCallback
import app.ui.click_actions.PendingLoadWalletViewModel
import net.dorromex.app.R
import net.dorromex.otp.presentation.OtpActivity
import net.dorromex.otp.util.OtpOperationInput
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.createDialogWithImage
import w8.FragmentPendingLoadWalletBinding

/**
 * Inflated with a null parent. The missingId pattern reports the first required child that is
 * absent.
 */
class PendingLoadWalletFragment :
    BaseFragment<FragmentPendingLoadWalletBinding>(inflate@{ inflater ->
        val view = inflater.inflate(R.layout.fragment_pending_load_wallet, null, false)
        // Look up every required child view; the first missing one is reported by its resource name
        var missingId = R.id.include_toolbar
        val includeToolbar = ViewBindings.findChildViewById<View>(view, R.id.include_toolbar)
        if (includeToolbar != null) {
            // The included toolbar layout is bound as an ItemDetailBinding rather than looked up
            // by its own type.
            val toolbar = ItemDetailBinding.bind(includeToolbar)
            missingId = R.id.ll_no_record
            val llNoRecord = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_no_record)
            if (llNoRecord != null) {
                missingId = R.id.pb_loading
                val pbLoading = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pb_loading)
                if (pbLoading != null) {
                    missingId = R.id.rv_pending
                    val rvPending = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_pending)
                    if (rvPending != null) {
                        missingId = R.id.swipe_refresh
                        val swipeRefresh =
                            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_refresh)
                        if (swipeRefresh != null) {
                            return@inflate FragmentPendingLoadWalletBinding(
                                view as ConstraintLayout,
                                toolbar,
                                llNoRecord,
                                pbLoading,
                                rvPending,
                                swipeRefresh
                            )
                        }
                    }
                }
            }
        }
        /**
         * Reached only when one of the lookups returned null.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }) {

    // Supplied by Koin and scoped to this fragment.
    val viewModel: PendingLoadWalletViewModel by viewModel()
    // Lazy, so the adapter and its click listener are built on first use in setupToolbar, once the
    // fragment exists.
    private val adapter by lazy { PendingLoadWalletAdapter(PendingLoadWalletClickListener(this)) }

    // Registered as a property initializer because the Activity Result API requires registration
    // before the fragment is started. Results other than RESULT_OK leave the list as it is.
    val otpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.getPendingLoadWalletData()
        }
    }

    override fun setupToolbar() {
        binding.apply {
            (toolbar.dividerView as MaterialToolbar).apply {
                title = getString(R.string.label_pending_load_wallet)
                setNavigationOnClickListener { findNavController().popBackStack() }
            }

            swipeRefresh.setOnRefreshListener {
                // The pull spinner is stopped at once, and pbLoading, driven by loadingState,
                // shows the reload instead.
                swipeRefresh.isRefreshing = false
                viewModel.getPendingLoadWalletData()
            }
        }

        val manager =
            LinearLayoutManager(requireContext())
        binding.rvPending.apply {
            layoutManager = manager
            adapter = this@PendingLoadWalletFragment.adapter
        }
        binding.rvPending.addOnScrollListener(PendingLoadWalletBackCallback(this))

        setFragmentResultListener("bundle_confirm_cancel") { requestKey, bundle ->
            if (requestKey == "bundle_confirm_cancel") {
                // The value stored under "arg_cancel_ref_no" is read into mobileNumber and shown
                // in the dialog message.
                val mobileNumber = bundle.getString("arg_cancel_ref_no", null)
                // -12349 is returned when the key is absent, so a bundle without "arg_cancel_id"
                // fails the check below and no dialog opens.
                val reminderId = bundle.getInt("arg_cancel_id", -12349)
                if (mobileNumber != null && reminderId != -12349) {
                    // Close only dismisses the dialog. Proceed runs PendingLoadRetryListener with
                    // the id and reference, and either action dismisses it.
                    requireContext().createDialogWithImage(
                        imageResId = R.drawable.img_fox_nervous,
                        title = getString(R.string.title_cancel_transaction),
                        message = getString(
                            R.string.message_cancel_transaction_,
                            mobileNumber
                        ),
                        neutralText = getString(R.string.label_close),
                        negativeText = getString(R.string.label_proceed_cancellation),
                        onNegativeClick = PendingLoadRetryListener(
                            this@PendingLoadWalletFragment,
                            reminderId,
                            mobileNumber
                        ),
                        isCancellable = true,
                        isCanceledOnTouchOutside = true,
                        dismissOnAction = true
                    )
                }
            }
        }
    }


    override fun observeData() {
        // Loads the data once. The results arrive through the flows collected in collectViewModel.
        viewModel.getPendingLoadWalletData()

    }

    override fun collectViewModel() {
        collectFlow(viewModel.loadingState) {
            // Only the first value of the pair is used, and it toggles the progress bar.
            binding.pbLoading.isVisible = it.first
        }
        // Null errors are ignored; each non-null message shows a toast.
        collectFlow(viewModel.error) {
            it?.let {
                ToastUtils.show(
                    requireContext(),
                    it
                )
            }
        }

        collectFlow(viewModel.wallets) {
            it?.let {
                // A null list leaves both views unchanged. An empty list shows ll_no_record and is
                // still submitted, which clears the adapter.
                binding.llNoRecord.isVisible = it.isEmpty()
            }
            it?.let { adapter.submitList(it) }
        }

        collectFlow(viewModel.cancelResult) {
            // Each emission starts one OTP screen. The pair's first and second values are passed
            // in that order to CancelPendingCashInInput under "bundle_request".
            otpLauncher.launch(
                Intent(requireActivity(), OtpActivity::class.java).apply {
                    putExtra(
                        "bundle_request",
                        OtpOperationInput.CancelPendingCashInInput(
                            it.first,
                            it.second
                        )
                    )
                }
            )
        }
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }
}

// The image dialog with the argument names this screen passes: the neutral button (Close) only
// dismisses, the negative one runs onNegativeClick; the dialog is shown at once.
private fun android.content.Context.createDialogWithImage(
    imageResId: Int,
    title: String,
    message: String,
    neutralText: String,
    negativeText: String,
    onNegativeClick: android.view.View.OnClickListener,
    isCancellable: Boolean,
    isCanceledOnTouchOutside: Boolean,
    dismissOnAction: Boolean
) = createDialogWithImage(
    image = imageResId,
    title = title,
    message = message,
    positiveBtnText = neutralText,
    negativeBtnText = negativeText,
    onNegativeBtnClick = onNegativeClick,
    isCancelable = isCancellable,
    showDialog = true,
    dismissOnClick = dismissOnAction
).also { it.setCanceledOnTouchOutside(isCanceledOnTouchOutside) }

// The included toolbar layout, under the name setupToolbar reads (its MaterialToolbar is the
// item binding's third child, dividerView).
private val FragmentPendingLoadWalletBinding.toolbar get() = includeToolbar

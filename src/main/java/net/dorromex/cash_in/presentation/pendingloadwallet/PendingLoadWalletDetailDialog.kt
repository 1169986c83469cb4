/*
 * Shows one pending load-wallet request, taken from navigation arguments, in a bottom sheet that
 * opens fully expanded. onCreateView inflates the layout, checks each required child view and
 * stores them in viewBinding, and onViewCreated then reads that binding, so the two must run in
 * that order. onViewCreated tints the logo, sets the title and adds one row to the content list
 * for each detail field that has a value. Amount-like values go through CurrencyFormatter and
 * mobile numbers through formatMobileNumber. A click on mainView hands the request's reference
 * number and id back through the "bundle_confirm_cancel" fragment result and closes the sheet.
 */
package net.dorromex.cash_in.presentation.pendingloadwallet

import androidx.fragment.app.setFragmentResult
import app.binding.ItemDetailBinding
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ui.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import app.form.formatMobileNumber
import splitinstall.CurrencyFormatter
import app.ui.click_actions.PendingLoadWalletDetailDialogArgs
import net.dorromex.app.R
import app.dialog.gone
import app.dialog.show
import w8.SwitchableLayoutBinding

class PendingLoadWalletDetailDialog : BottomSheetDialogFragment() {

    /**
     * Navigation arguments read lazily from the fragment's arguments; data supplies referenceNo,
     * id and details for the rest of the screen.
     */
    val viewModel: PendingLoadWalletDetailDialogArgs by navArgs()

    /**
     * Set only in onCreateView when every lookup succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: SwitchableLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply custom theme for this bottom sheet dialog
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogRoundedWhiteTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; the view inflated below is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState)
        // If dialog is null or not a BottomSheetDialog, the safe calls skip the expand step and
        // the sheet keeps its default state.
        val bottomSheet = dialog as? BottomSheetDialog
        val behavior = bottomSheet?.behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_pending_load_wallet_detail, container, false)

        // Look up every required child view; the first missing one is reported by its resource name
        var missingId = R.id.btn_cancel
        // Each passed check moves missingId to the next ID before that lookup, so a failure names
        // the first absent view. For example, if iv_logo is missing, missingId is already
        // R.id.iv_logo when the throw below runs.
        val btnCancel = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_cancel)
        if (btnCancel != null) {
            missingId = R.id.iv_logo
            val ivLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo)
            if (ivLogo != null) {
                missingId = R.id.ll_content
                val llContent = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_content)
                if (llContent != null) {
                    missingId = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                    if (tvTitle != null) {
                        missingId = R.id.tv_transaction_details
                        val tvTransactionDetails =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_transaction_details)
                        if (tvTransactionDetails != null) {
                            // The root is cast to ConstraintLayout, so the layout's top element
                            // must be one or this throws ClassCastException.
                            viewBinding = SwitchableLayoutBinding(
                                view as ConstraintLayout,
                                btnCancel,
                                ivLogo,
                                llContent,
                                tvTitle,
                                tvTransactionDetails,
                                0
                            )
                            return viewBinding.layout
                        }
                    }
                }
            }
        }
        // Reached only after one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The icon is loaded and then tinted. SRC_IN keeps the drawable's shape but paints it in
        // colorAccent.
        ImageLoader.load(R.drawable.ic_cashin_white, viewBinding.image, R.drawable.ic_placeholder)
        val cashinIcon = viewBinding.image
        cashinIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.colorAccent),
            PorterDuff.Mode.SRC_IN
        )


        (viewBinding.title as AppCompatTextView).text = getString(R.string.title_cash_in)
        (viewBinding.mainView as View).setOnClickListener {
            // The list screen asks to confirm the cancel of this request (its "bundle_confirm_cancel" listener).
            setFragmentResult("bundle_confirm_cancel", androidx.core.os.bundleOf("arg_cancel_ref_no" to viewModel.data.referenceNo, "arg_cancel_id" to viewModel.data.id))
            // The result is stored before the pop. The fragment manager delivers it to the
            // listener once that screen is at least started.
            findNavController().popBackStack()
        }

        // With no details the method stops here, but the title and click handler are already set,
        // so the sheet shows an empty list.
        val details = viewModel.data.details ?: return
        // A null fields list adds no rows. Otherwise rows are added in field order, and fields
        // with null or empty values are skipped.
        details.fields?.forEachIndexed { index, item ->
            if (!item.value.isNullOrEmpty()) {
                // This compares against the last field that has a value, so the last visible row
                // drops its divider even when trailing fields are skipped.
                val isLast = index == details.fields.indexOfLast { !it.value.isNullOrEmpty() }
                // Inflated with no parent, so the row takes the default layout params that addView
                // gives it.
                val itemBinding = ItemDetailBinding.inflate(LayoutInflater.from(context))
                (itemBinding.labelView as MaterialTextView).text = item.label
                (itemBinding.valueView as MaterialTextView).text = when {
                    // Only the label is tested, in branch order. "Service Fee" or "Total Amount"
                    // takes this currency branch, so a "mobile number" label is reformatted only
                    // if it contains none of these three words.
                    item.label.contains("total", ignoreCase = true) ||
                            item.label.contains("fee", ignoreCase = true) ||
                            item.label.contains("amount", ignoreCase = true) -> {
                        // The value is non-empty here. If formatAmount returns null, the text
                        // falls back to "₱ " plus "0.00" built by appendFormatted, and then to the
                        // literal "₱ 0.00".
                        item.value?.let { amount ->
                            CurrencyFormatter.instance.formatAmount(amount, true)
                                ?: CurrencyFormatter.instance.appendFormatted(StringBuilder("\u20b1 "), "0.00")
                                ?: "\u20b1 0.00"
                        }.toString()
                    }

                    // Only a label equal to "mobile number", ignoring case, has its value passed
                    // through formatMobileNumber.
                    item.label.equals("mobile number", ignoreCase = true) -> {
                        // The value is non-null here, so the empty-string fallback applies only if
                        // let yields null.
                        item.value?.let { formatMobileNumber(it) } ?: ""
                    }

                    else -> {
                        item.value ?: ""
                    }
                }
                // Only the last row that has a value hides its divider; every earlier added row
                // shows one.
                if (isLast) {
                    itemBinding.dividerView.gone()
                } else {
                    itemBinding.dividerView.show()
                }
                (viewBinding.content as LinearLayoutCompat).addView(itemBinding.root)
            }

        }

    }


    companion object {
        const val defaultValue = 0
    }

}

// A drawable resource into an image view, under the name this dialog calls.
private fun ImageLoader.load(resId: Int, target: AppCompatImageView, placeholder: Int) =
    loadResource(resId, target, placeholder)

// The item binding's divider is typed Object (it is a View); these hide and show it.
private fun Any.gone() = app.dialog.DialogUtils.gone(this as View)
/**
 * Both helpers cast to View, so the divider must be a View or they throw ClassCastException.
 */
private fun Any.show() = app.dialog.DialogUtils.show(this as View)

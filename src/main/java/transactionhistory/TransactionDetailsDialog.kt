/*
 * Shows one transaction in an expanded bottom sheet with an icon, name, description, label-value
 * rows, and Repeat and Later buttons that report back through TransactionActionListener. The
 * layout binding is created lazily the first time viewBinding is read, which happens during
 * onCreate's setContentView call. onCreate then fills every view from the transaction. Amount-like
 * labels get formatted money values and the mobile-number label is reformatted. Rows whose value
 * is empty are left out.
 */
package transactionhistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import app.form.formatMobileNumber

import app.form.AmountFormat as CurrencyFormatter

import dialogbinding.DialogTransactionDetailsBinding

import extensions.hide
import extensions.show

import transaction.icons.getTransactionIcon

import net.dorromex.transaction_history.domain.FieldData
import net.dorromex.transaction_history.domain.Transaction

import net.dorromex.app.R

import app.binding.ItemDetailBinding

/**
 * The transaction and listener are fixed at construction, and the only other state is the lazily
 * built binding.
 */
class TransactionDetailsDialog(context: Context, @JvmField val transaction: Transaction, @JvmField val listener: TransactionActionListener) : BottomSheetDialog(context, R.style.BottomSheetDialogRoundedWhiteTheme)
{

    /**
     * Built once, on first read. The root must be a NestedScrollView and all seven child ids must
     * exist, otherwise it throws rather than return a partial binding.
     */
    val viewBinding: DialogTransactionDetailsBinding by lazy {
        val view = layoutInflater.inflate(R.layout.dialog_transaction_details, null, false)

        // id of the first child view that could not be found
        var missingId = R.id.btn_later
        // Lookups run in constructor order, and missingId is advanced before each one, so the
        // search stops at the first absent view. For example, a missing iv_logo is reported and
        // the later ids are never looked up.
        val btnLater = ViewBindings.findChildViewById<Button>(view, R.id.btn_later)
        if (btnLater != null) {
            missingId = R.id.btn_repeat
            val btnRepeat = ViewBindings.findChildViewById<Button>(view, R.id.btn_repeat)
            if (btnRepeat != null) {
                missingId = R.id.iv_logo
                val ivLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo)
                if (ivLogo != null) {
                    missingId = R.id.ll_transaction_details_container
                    val llTransactionDetailsContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_transaction_details_container)
                    if (llTransactionDetailsContainer != null) {
                        missingId = R.id.tv_description
                        val tvDescription = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_description)
                        if (tvDescription != null) {
                            missingId = R.id.tv_transaction_details_label
                            val tvTransactionDetailsLabel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_transaction_details_label)
                            if (tvTransactionDetailsLabel != null) {
                                missingId = R.id.tv_transaction_name
                                val tvTransactionName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_transaction_name)
                                if (tvTransactionName != null) {
                                    return@lazy DialogTransactionDetailsBinding(
                                        view as NestedScrollView,
                                        btnLater,
                                        btnRepeat,
                                        ivLogo,
                                        llTransactionDetailsContainer,
                                        tvDescription,
                                        tvTransactionDetailsLabel,
                                        tvTransactionName
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and getResourceName turns the integer id into
        // a readable resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Expanded up front so the whole sheet is visible at once.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // This is the first read of viewBinding, which inflates and binds the layout.
        setContentView(viewBinding.root)

        // dismiss() closes the sheet without firing the cancel listener, so each button tap
        // reports exactly one callback.
        viewBinding.btnRepeat.setOnClickListener { dismiss()
        listener.onRepeatSelected(transaction)
        }
        viewBinding.btnLater.setOnClickListener { dismiss()
        listener.onLaterSelected()
        }
        // Back press or a tap outside cancels the dialog, and that is reported as Later, the same
        // as the Later button.
        setOnCancelListener { listener.onLaterSelected() }

        when {
            // Later is shown in both cases, and only Repeat depends on repeatable.
            transaction.repeatable -> {
                viewBinding.btnRepeat.show()
                viewBinding.btnLater.show()
            }

            else -> {
                viewBinding.btnRepeat.hide()
                viewBinding.btnLater.show()
            }
        }

        // Uses the same icon lookup as the history list rows, keyed by type and refund state.
        viewBinding.ivLogo.setImageResource(getTransactionIcon(transaction.type, transaction.isRefunded))
        viewBinding.tvTransactionName.text = transaction.typeDescription
        viewBinding.tvDescription.text = transaction.description

        // If transactionDetails is null, no rows are added.
        transaction.transactionDetails?.apply {
            fields.forEachIndexed{ index, field ->
                val data = field as FieldData
                // A field whose value is null or empty gets no row at all, so no label ever
                // appears without a value.
                if(!data.value.isNullOrEmpty()){
                    // index counts every field, including the skipped ones. isLast is therefore
                    // true only for the final field of the whole list, and if that field is
                    // skipped, no added row hides its third child.
                    val isLast = index == fields.size-1
                    // Each row gets a fresh binding: the first child holds the label, the second
                    // the value, and the third is toggled by isLast.
                    val detailBinding = ItemDetailBinding.inflate(LayoutInflater.from(context))
                    (detailBinding.firstChild as MaterialTextView).text = data.label
                    val value = with(detailBinding.secondChild as MaterialTextView){
                        when {
                            // money fields are shown as formatted amounts
                            data.label.contains("total",true) || data.label.contains("fee",true) || data.label.contains("amount",true)-> {
                                // Matching is a case-insensitive substring test, so labels like
                                // "Service Fee" or "Total Amount" take this branch, which is
                                // checked before the mobile-number one. If format returns null,
                                // the text falls back to a fixed currency sign followed by
                                // formatted 0.00.
                                data.value?.let {
                                    CurrencyFormatter.format(it, true)
                                        ?: "\u20b1 ${CurrencyFormatter.format("0.00")}"
                                }.toString()
                            }

                            // Only a label equal to "mobile number", ignoring case, is passed
                            // through formatMobileNumber.
                            data.label.equals("mobile number",true) ->{
                                // value cannot be null here because of the isNullOrEmpty check
                                // above, so the ?: only satisfies the nullable type.
                                data.value?.let { formatMobileNumber(it) } ?: ""
                            }
                            else -> { data.value.orEmpty()}
                        }
                    }
                    (detailBinding.secondChild as MaterialTextView).text = value
                    // Only the row for the last field hides its third child, and every other row
                    // shows it.
                    when{
                        isLast -> {
                            (detailBinding.thirdChild as View).hide()
                        }
                        else -> {
                             (detailBinding.thirdChild as View).show()
                        }

                    }
                    // Rows are appended in field order after whatever the container already holds.
                    viewBinding.llTransactionDetailsContainer.addView(detailBinding.root)
                }
            }
        }
    }

    /** The listener, for callers that read it through a getter (it is also a Java field). */
    fun getListener(): TransactionActionListener = listener

    /** The transaction shown, for callers that read it through a getter (it is also a Java field). */
    fun getTransaction(): Transaction = transaction

    companion object {
        /** The class-initialisation marker the compiled dispatchers read before a call. */
        const val DEFAULT_MODE = 0
    }
}

/*
 * Lists pending money requests in a RecyclerView, with a loading row after the last request while
 * more pages may follow. Item rows are inflated from item_pending and wrapped in a StepTextBinding
 * whose step views hold the price, reference and date, while the footer is a ProgressBar built in
 * code. showFooter is the only state beyond the inherited list, and setFooter is the one place it
 * changes, sending the matching insert or remove notification. Binding formats the amount through
 * CurrencyFormatter and turns the UTC creation time into a GMT+8 display string.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.ListDiffAdapter
import splitinstall.CurrencyFormatter
import app.ui.ValueCallback2
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.request_money.domain.PendingRequestMoney
import ui.binding.StepTextBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * onItemClick receives the request bound to a tapped row, and listener exposes the same callback
 * as a Java field.
 */
class PendingRequestMoneyAdapter(private val onItemClick: ValueCallback2<PendingRequestMoney>) :
    ListDiffAdapter<PendingRequestMoney>() {
    // The item callback under the name the Java click handlers read.
    @JvmField
    val listener: ValueCallback2<PendingRequestMoney> = onItemClick


    /**
     * While more pages can be loaded, a loading row follows the last item.
     */
    private var showFooter = false

    /**
     * Notifies only when the footer state actually flips, so a repeated call with the same value
     * does nothing. The footer sits at position items.size: with 10 items, true inserts at 10 and
     * the count becomes 11, while false removes position 10.
     */
    fun setFooter(hasMore: Boolean = true) {
        if (showFooter == hasMore) return
        showFooter = hasMore
        if (hasMore) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
    }

    override fun getItemCount(): Int {
        // One more than the list size while the footer is on.
        return items.size + if (showFooter) 1 else 0
    }

    /**
     * Any position past the last item is the footer; with 10 items and the footer on, only
     * position 10 gets VIEW_TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= items.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_FOOTER) {
            // The footer needs no layout file: it is a full-width FrameLayout with a ProgressBar
            // centered in it.
            val footer = FrameLayout(parent.context)
            // RecyclerView.LayoutParams are used because this view becomes a direct child of the
            // RecyclerView.
            footer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            footer.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            return FooterViewHolder(footer)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pending, parent, false)
        val rootLayout = view as ConstraintLayout
        // Tracks the view looked up last, so a missing one can be named in the error
        var missingId = R.id.tv_date
        // Lookups run in the order tv_date, tv_deprecated_date, tv_price, tv_reference, view, each
        // only after the previous one is found, so the error names the first id absent from the
        // layout.
        val dateView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_date)
        if (dateView != null) {
            missingId = R.id.tv_deprecated_date
            val deprecatedDateView =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_deprecated_date)
            if (deprecatedDateView != null) {
                missingId = R.id.tv_price
                val priceView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_price)
                if (priceView != null) {
                    missingId = R.id.tv_reference
                    val referenceView =
                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_reference)
                    if (referenceView != null) {
                        missingId = R.id.view
                        val dividerView = ViewBindings.findChildViewById<View>(view, R.id.view)
                        if (dividerView != null) {
                            val binding = StepTextBinding(
                                rootLayout,
                                rootLayout,
                                dateView,
                                deprecatedDateView,
                                priceView,
                                referenceView,
                                dividerView
                            )
                            return PendingRequestMoneyViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, and the message carries the full resource name of
        // missingId.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row has nothing to bind.
        if (holder is FooterViewHolder) return
        val viewHolder = holder as PendingRequestMoneyViewHolder
        // Reads the item at the holder's adapter position, and the click listener captures this
        // item.
        val item = items[viewHolder.adapterPosition]

        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
        // The reference is shown as is. In the price fallback below, the regex removes nothing
        // from 0.00 because it holds only digits and a dot, so the text becomes the peso sign, a
        // space and 0.00.
        viewHolder.referenceView.text = item.referenceNumber
        // Without a formatted amount, a zero peso amount is shown
        viewHolder.priceView.text = item.amount?.let { amount ->
            CurrencyFormatter.instance.formatAmountOrDefault(amount, true)
        } ?: ("\u20b1 " + Regex("[^0-9-.,]").replace("0.00", "").trim().trim())

        // A null createdAt leaves the date text null, and a string that fails to parse also gives
        // null after its stack trace is printed.
        viewHolder.dateView.text = item.createdAt?.let {
            var dateToolbar: Date?
            try {
                // SimpleDateFormat reads SSSSSS as a millisecond count, not as a six-digit
                // fraction.
                val sourceDateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
                val srcTimeZone = TimeZone.getDefault()
                // The literal Z in the source marks UTC, so the parser uses UTC whatever the
                // device zone is.
                sourceDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                // The regex keeps only the first three fraction digits, so .123456Z becomes .123Z.
                // Left whole, 123456 would be read as milliseconds and move the time by about two
                // minutes.
                dateToolbar = sourceDateFormat.parse(it.replace(Regex("(\\.\\d{3})\\d+"), "\$1"))
            } catch (e: ParseException) {
                dateToolbar = null
                e.printStackTrace()
            }
            dateToolbar?.let {
                val dateFormat =
                    SimpleDateFormat("dd MMM yyyy h:mm a", Locale.getDefault())
                val dstTimeZone = TimeZone.getDefault()
                // The display zone is fixed at GMT+8 rather than the device zone, so a UTC
                // midnight shows as 8:00 AM.
                dateFormat.timeZone = TimeZone.getTimeZone("GMT+8")
                dateFormat.format(it)
            }
        }
    }

    /**
     * Both checks compare the reference number. The content check also compares the amount and
     * creation time.
     */
    override fun areItemsTheSame(oldItem: PendingRequestMoney, newItem: PendingRequestMoney): Boolean {
        // Identity pairs the reference number with receiveAt, a field that the content check does
        // not compare.
        return oldItem.referenceNumber == newItem.referenceNumber && oldItem.receiveAt == newItem.receiveAt
    }

    override fun areContentsTheSame(oldItem: PendingRequestMoney, newItem: PendingRequestMoney): Boolean {
        return oldItem.referenceNumber == newItem.referenceNumber &&
            oldItem.amount == newItem.amount && oldItem.createdAt == newItem.createdAt
    }

    /**
     * The price comes from stepSummary, the reference from stepVerify and the date from
     * stepConfirmation (tv_date).
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * These are the values returned by getItemViewType. onCreateViewHolder builds a footer
         * only for VIEW_TYPE_FOOTER and inflates an item row for any other type.
         */
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_FOOTER = 1
    }

    class PendingRequestMoneyViewHolder(binding: StepTextBinding) : RecyclerView.ViewHolder(binding.root) {
        val priceView: MaterialTextView = binding.stepSummary
        val referenceView: MaterialTextView = binding.stepVerify
        val dateView: MaterialTextView = binding.stepConfirmation
    }
}

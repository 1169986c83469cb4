/*
 * Binds PendingTransaction items into rows of a diffing list adapter and reports taps back through
 * clickListener. Rows are matched by reference number and rebound only when selected fields
 * change. Binding formats the amount, turns the UTC creation timestamp into a GMT+8 day label and
 * fills the reference label. It then uses isPendingTransaction and status to choose between a
 * tappable View action, a cancel-requested label, or the status shown as text.
 */
package cashout.pending

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ValueCallback2
import app.ui.setDebouncedClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import net.dorromex.app.R
import net.dorromex.cash_out.databinding.ItemPendingTransactionBinding
import net.dorromex.cash_out.domain.PendingTransaction
import splitinstall.CurrencyFormatter

class PendingTransactionViewHolder(@JvmField val clickListener: ValueCallback2<PendingTransaction>) : ListDiffAdapter<PendingTransaction>() {

    /**
     * Holds the row's views, looked up once from the binding, so each recycled row reuses them.
     */
    class ItemViewHolder(binding: ItemPendingTransactionBinding) : RecyclerView.ViewHolder(binding.root) {
        val merchant = binding.tvMerchant
        val amount = binding.tvTransactionAmount
        val dateCreated = binding.tvDateCreated
        val refNumber = binding.tvReferenceNumber
        val viewAction = binding.tvViewTransaction
        val cancelRequested = binding.tvCancelRequested
    }

    /**
     * Taken from the parent each time a holder is created; onBindViewHolder reads strings and
     * colours through it, and a row is created before it is bound.
     */
    lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pending_transaction, parent, false)

        return ItemViewHolder(ItemPendingTransactionBinding.bind(view))
    }
    override fun getItemCount(): Int = items.size

    /**
     * A changed item keeping the same refno is updated in place rather than removed and
     * reinserted.
     */
    override fun areItemsTheSame(oldItem: PendingTransaction, newItem: PendingTransaction): Boolean =
        oldItem.refno == newItem.refno

    /**
     * Only partner name, amount, creation date and status decide whether a matched row is bound
     * again; fee is not compared.
     */
    override fun areContentsTheSame(oldItem: PendingTransaction, newItem: PendingTransaction): Boolean =
        oldItem.partnerName == newItem.partnerName &&
                oldItem.amount == newItem.amount &&
                oldItem.dateCreated == newItem.dateCreated &&
                oldItem.status == newItem.status

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder

        val transaction = items[holder.bindingAdapterPosition]

        holder.merchant.text = transaction.partnerName

        // Without a formatted amount, fall back to a zero peso amount
        val totalAmount = transaction.amount?.let { CurrencyFormatter.instance.formatAmount(it, true) }
            ?: "₱ ${"0.00".replace(Regex("[^0-9-.,]"), "").trim().trim()}"
        holder.amount.text = totalAmount

        // dateCreated comes in UTC and is shown in GMT+8
        val dateCreatedString = transaction.dateCreated
        // The input carries six fractional-second digits and a literal Z; only the first three are
        // kept as milliseconds. Any other shape returns null, and the date line is left empty.
        val convertedDate: Date? = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"))
            sdf.parse(dateCreatedString?.replace(Regex("(\\.\\d{3})\\d{3}Z$"), "$1Z"))
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

        val formattedDate: String? = if (convertedDate != null) {
            val sdf = SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault())
            // Example: a time part of T16:30:00.123456Z is cut to T16:30:00.123Z, read as 16:30
            // UTC, and printed as the following day in GMT+8, since 16:30 plus eight hours is
            // 00:30.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"))
            sdf.format(convertedDate)
        } else { null }

        holder.dateCreated.text = formattedDate
        holder.refNumber.text = mContext.getString(
            R.string.label_ref_no, transaction.refno)

        // Holders are recycled, so listeners left from an earlier transaction are cleared first;
        // otherwise a reused row could report the wrong transaction.
        holder.itemView.setOnClickListener(null)
        holder.viewAction.setOnClickListener(null)
        // A pending item with status PENDING gets both listeners and a primary-coloured View
        // action. A pending item with any other status hides the action and shows the
        // cancel-requested label. A non-pending item shows its status as the action text, in
        // black2, with no listener.
        if (transaction.isPendingTransaction) {
            if (transaction.status == "PENDING") {
                // The whole row uses the debounced listener while the View label uses a plain one;
                // both report the same transaction.
                holder.itemView.setDebouncedClickListener {
                    clickListener.accept(transaction)
                }

                holder.viewAction.setOnClickListener {
                    clickListener.accept(transaction)
                }

                holder.viewAction.setTextColor(
                    mContext.getColor(R.color.colorPrimary))

                // Text, colour and visibility are set explicitly because a recycled row may last
                // have shown a status in black2.
                holder.viewAction.text = "View"
                holder.viewAction.isVisible = true
                holder.cancelRequested.isVisible = false
            } else {
                holder.viewAction.visibility = View.GONE
                holder.cancelRequested.visibility = View.VISIBLE
            }
        } else {
            holder.viewAction.visibility = View.VISIBLE
            holder.cancelRequested.visibility = View.GONE

            holder.viewAction.text = transaction.status

            holder.viewAction.setTextColor(
                mContext.getColor(R.color.black2))
        }
    }
}

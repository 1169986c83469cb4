/*
 * Shows pending load wallets as rows in a RecyclerView, one row per element of the items list from
 * ListDiffAdapter. Each row shows the reference number, the creation date and the formatted
 * amount. A tap on a row passes its wallet to onItemClick. The two diff callbacks decide which
 * rows are moved and which are rebound when a new list arrives.
 */
package app.ui.click_actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ValueCallback2
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.cash_in.domain.PendingLoadWallet
import splitinstall.CurrencyFormatter

class PendingLoadWalletAdapter(
    @JvmField val onItemClick: ValueCallback2<PendingLoadWallet>
) : ListDiffAdapter<PendingLoadWallet>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PendingLoadWalletViewHolder
        // The item is read once at bind time and captured by the click listener, so a tap always
        // reports the wallet the row was bound with.
        val item = items[holder.bindingAdapterPosition]
        holder.itemView.setOnClickListener { onItemClick.invoke(item) }

        holder.referenceNo.text = holder.itemView.context.getString(R.string.label_reference_no_, item.referenceNo)
        holder.date.text = item.formattedCreatedAt
        // The raw amount is turned into text before it is formatted for display.
        holder.price.text = CurrencyFormatter.instance.formatAmount(item.amount?.toString(), true)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pending_load_wallet, parent, false) as ConstraintLayout

        // The item layout must contain every view of the row
        val missingId = listOf(R.id.tv_date, R.id.tv_price, R.id.tv_reference, R.id.view)
            .firstOrNull { root.findViewById<View>(it) == null }
        // The check runs before the holder is built, so a layout without one of these ids fails
        // here with the resource name. It does not fail later inside findViewById. R.id.view is
        // checked even though the holder keeps no field for it.
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }

        return PendingLoadWalletViewHolder(root)
    }

    /**
     * Only id, channel and amount are compared, so a change to referenceNo or formattedCreatedAt
     * alone does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: PendingLoadWallet, newItem: PendingLoadWallet): Boolean =
        oldItem.id == newItem.id && oldItem.channel == newItem.channel && oldItem.amount == newItem.amount

    /**
     * The id alone decides identity, so an update with the same id is treated as a change of that
     * row, not a new row.
     */
    override fun areItemsTheSame(oldItem: PendingLoadWallet, newItem: PendingLoadWallet): Boolean =
        oldItem.id == newItem.id

    class PendingLoadWalletViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val referenceNo: MaterialTextView = root.findViewById(R.id.tv_reference)
        val price: MaterialTextView = root.findViewById(R.id.tv_price)
        val date: MaterialTextView = root.findViewById(R.id.tv_date)
    }
}

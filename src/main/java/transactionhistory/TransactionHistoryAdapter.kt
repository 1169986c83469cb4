/*
 * Renders transactions as RecyclerView rows on top of ListDiffAdapter, reading its items list.
 * onCreateViewHolder inflates item_transaction, binds its five child views and fails fast if one
 * is missing. onBindViewHolder fills the icon, name, date and a colored amount, and forwards taps
 * to onItemClick. areItemsTheSame and areContentsTheSame give the diff its identity and change
 * rules.
 */
package transactionhistory

import app.base.ListDiffAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import callbacks.ItemClickCallback

import com.google.android.material.textview.MaterialTextView

import transaction.icons.getTransactionIcon

import itembinding.ItemTransactionBinding

import net.dorromex.app.R
import net.dorromex.transaction_history.domain.Transaction

/**
 * context is used here only to resolve the amount colors in onBindViewHolder.
 */
class TransactionHistoryAdapter(
  val context: Context,
  val onItemClick: ItemClickCallback<Transaction>
)
    : ListDiffAdapter<Transaction>() {

    /** The item click callback (onItemClick), as a Java field for the compiled click dispatchers. */
    @JvmField
    val listener: ItemClickCallback<Transaction> = onItemClick

    /**
     * viewType is ignored, so every row uses the same layout and holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView adds the view itself while the parent still
        // supplies the layout params.
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_transaction, parent, false)

        // id of the first child view that could not be found
        var missingId = R.id.img_transaction
        // Lookups run in a fixed order, with missingId set before each one, so the exception names
        // the first view that could not be found.
        val imgTransaction = ViewBindings.findChildViewById<AppCompatImageView>(v, R.id.img_transaction)
        if (imgTransaction != null) {
            missingId = R.id.tv_transaction_amount
            val tvTransactionAmount = ViewBindings.findChildViewById<MaterialTextView>(v, R.id.tv_transaction_amount)
            if (tvTransactionAmount != null) {
                missingId = R.id.tv_transaction_date_time
                val tvTransactionDateTime = ViewBindings.findChildViewById<MaterialTextView>(v, R.id.tv_transaction_date_time)
                if (tvTransactionDateTime != null) {
                    missingId = R.id.tv_transaction_name
                    val tvTransactionName = ViewBindings.findChildViewById<MaterialTextView>(v, R.id.tv_transaction_name)
                    if (tvTransactionName != null) {
                        missingId = R.id.tv_view
                        val tvView = ViewBindings.findChildViewById<MaterialTextView>(v, R.id.tv_view)
                        if (tvView != null) {
                            // The inflated root must be a ConstraintLayout, otherwise the cast
                            // throws ClassCastException.
                            val binding = ItemTransactionBinding(
                                v as ConstraintLayout,
                                imgTransaction,
                                tvTransactionAmount,
                                tvTransactionDateTime,
                                tvTransactionName,
                                tvView
                            )
                            return TransactionViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The full resource name is reported, for
        // example "net.dorromex.app:id/tv_view".
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder only ever creates TransactionViewHolder, so this cast holds.
        val vh = holder as TransactionViewHolder
        // The holder's own adapter position, not the parameter, is what indexes items.
        val position = vh.bindingAdapterPosition
        val item = items[position]

        // icon
        vh.iconView.setImageResource(getTransactionIcon(item.type, item.isRefunded))
        item.type

        // labels
        vh.titleView.text        = item.typeDescription
        vh.dateView.text         = item.createdDescription

        // amount, red when it starts with a minus sign
        vh.amountView.setTextColor(
            ContextCompat.getColor(
                context,
                if (item.totalAmountDescription.firstOrNull().toString() == "-") R.color.red else R.color.green
            )
        )
        // The color check above compares the first character with "-". For example, "-150.00" is
        // red and "150.00" is green. An empty string is also green, because firstOrNull() gives
        // null, whose toString() is "null".
        vh.amountView.text       = item.totalAmountDescription

        // tap handler
        vh.itemView.setOnClickListener {
            // The lambda captures item rather than a position, so a tap reports the transaction
            // that was bound when the row was last filled.
            onItemClick.invoke(item)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Identity is id alone, so a row whose id is unchanged is updated in place rather than removed
     * and reinserted.
     */
    override fun areItemsTheSame(
        oldItem: Transaction,
        newItem: Transaction
    ) = oldItem.id == newItem.id

    /**
     * Only the fields listed here are compared. A change confined to any other field, such as
     * totalAmountDescription or isRefunded, does not rebind the row, so a new displayed field must
     * be added here to refresh.
     */
    override fun areContentsTheSame(
        oldItem: Transaction,
        newItem: Transaction
    ) = oldItem.id                  == newItem.id
        && oldItem.type                == newItem.type
        && oldItem.description         == newItem.description
        && oldItem.amount              == newItem.amount
        && oldItem.dateIso             == newItem.dateIso
        && oldItem.createdDescription  == newItem.createdDescription
        && oldItem.transactionDetails  == newItem.transactionDetails
        && oldItem.repeatable == newItem.repeatable

    /**
     * Keeps direct references to four of the binding's views so that binding a row needs no
     * lookups. tv_view is bound but not held.
     */
    class TransactionViewHolder(binding: ItemTransactionBinding) : RecyclerView.ViewHolder(binding.root) {
        val iconView: AppCompatImageView = binding.imgTransaction
        val titleView: MaterialTextView = binding.tvTransactionName
        val dateView: MaterialTextView = binding.tvTransactionDateTime
        val amountView: MaterialTextView = binding.tvTransactionAmount
    }
}

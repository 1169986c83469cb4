/*
 * Shows linked bank accounts as clickable rows with a logo and a name, built on
 * ProviderViewHolder. Clicking a row passes its account to the accounts callback. When submitList
 * in ListDiffAdapter runs, rows are matched by id, and a matched row is rebound only when its
 * displayed or fee fields change.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.holder.ProviderViewHolder
import app.ui.ImageLoader
import app.ui.ValueCallback2
import net.dorromex.app.R
import net.dorromex.core.domain.LinkedBankAccount

class LinkedBankAccountAdapter(
    val accounts: ValueCallback2<LinkedBankAccount>
) : ListDiffAdapter<LinkedBankAccount>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as ProviderViewHolder
        // The item is read at the holder's current binding position, and the click listener
        // captures that account, so each bind replaces the previous listener.
        val account = items[holder.bindingAdapterPosition]

        holder.itemView.setOnClickListener {
            accounts(account)
        }

        ImageLoader.loadUrl(account.imageUrl, holder.logoView, R.drawable.ic_placeholder)

        holder.nameText.text = account.name
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ProviderViewHolder.create(parent)
    }

    override fun areContentsTheSame(
        oldItem: LinkedBankAccount,
        newItem: LinkedBankAccount
    ): Boolean {
        // Rows with the same id rebind only if one of these eight fields differs; id itself is
        // left to areItemsTheSame.
        return oldItem.name == newItem.name &&
                oldItem.imageUrl == newItem.imageUrl &&
                oldItem.code == newItem.code &&
                oldItem.description == newItem.description &&
                oldItem.serviceFee == newItem.serviceFee &&
                oldItem.feeType == newItem.feeType &&
                oldItem.accountNo == newItem.accountNo &&
                oldItem.accountType == newItem.accountType
    }

    override fun areItemsTheSame(
        oldItem: LinkedBankAccount,
        newItem: LinkedBankAccount
    ): Boolean {
        return oldItem.id == newItem.id
    }
}

/*
 * Shows Merchant items as RecyclerView rows. Each row is inflated through view binding, gets its
 * logo loaded from a URL with a placeholder, and reports taps through the callback given to the
 * constructor. The inherited list diffing uses the id to match items and a few fields to decide
 * whether a row must be rebound.
 */
package merchants.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback2
import net.dorromex.dashboard.databinding.ItemMerchantBinding

import com.google.android.material.textview.MaterialTextView

import net.dorromex.app.R
import net.dorromex.dashboard.data.model.Merchant

/**
 * Despite its name, merchants is the tap callback, not a data list; the rows themselves come from
 * the inherited items.
 */
class MerchantListAdapter(val merchants: ValueCallback2<Merchant>) : ListDiffAdapter<Merchant>() {
    class MerchantViewHolder(binding: ItemMerchantBinding): RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val logo: AppCompatImageView = binding.ivLogo
        val name: MaterialTextView = binding.tvName
        val gamingPinOptions: AppCompatImageView = binding.ivGamingPinOptions
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as  MerchantViewHolder
        // Reads by the position argument, which is always valid while binding.
        val item = items[position]

        // The listener captures the item from this bind, so a recycled holder reports the merchant
        // it was last bound to.
        holder.root.setOnClickListener { merchants.accept(item) }

        ImageLoader.loadUrl(item.logo, holder.logo, R.drawable.ic_placeholder)
        // The gaming-pin options icon is hidden on every bind, and nothing in this adapter ever
        // shows it.
        holder.gamingPinOptions.visibility = View.GONE
        holder.name.text = item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MerchantViewHolder(ItemMerchantBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Only id, name, bank account number and logo count, so changes in any other field do not
     * rebind the row.
     */
    override fun areContentsTheSame(oldItem: Merchant, newItem: Merchant): Boolean {
        return oldItem.id == newItem.id
                && oldItem.name == newItem.name
                && oldItem.bankAccountNo == newItem.bankAccountNo
                && oldItem.logo == newItem.logo
    }

    override fun areItemsTheSame(
        oldItem: Merchant,
        newItem: Merchant
    ): Boolean {
        // Identity is the id alone, so a merchant whose name or logo changes is updated in place
        // rather than removed and reinserted.
        return oldItem.id == newItem.id
    }
}

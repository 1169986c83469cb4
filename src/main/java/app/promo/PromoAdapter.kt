/*
 * Shows WeldeLinPromo items in a RecyclerView, one row per promo with its item code, a formatted
 * amount and a description. Each row is inflated from item_promo and checked for its four required
 * views before it is bound. onBindViewHolder fills the row from the items list held by
 * ListDiffAdapter and forwards a debounced click to onPromoClick. areItemsTheSame matches rows by
 * id, while areContentsTheSame compares every field of the promo.
 */
package app.promo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.bindings2.ItemPromoBinding
import splitinstall.CurrencyFormatter
import app.ui.setDebouncedClickListener
import app.util.CommonUtils
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.digital_goods.domain.WeldeLinPromo

class PromoAdapter : ListDiffAdapter<WeldeLinPromo>() {

    override fun getItemCount(): Int {
        return items.size
    }

    class PromoViewHolder(binding: ItemPromoBinding) : RecyclerView.ViewHolder(binding.root) {

        val codeView = binding.tvCode

        val amountView = binding.tvAmount

        val descriptionView = binding.tvDescription

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo, parent, false)
        // id always holds the ID of the last lookup, so when a lookup returns null the exception
        // below names that missing view.
        var id = R.id.divider_item_promo
        val divider: MaterialDivider? = CommonUtils.findViewByIdRecursive(view, id) as MaterialDivider?
        if (divider != null) {
            id = R.id.tv_amount
            val tvAmount: MaterialTextView? = CommonUtils.findViewByIdRecursive(view, id) as MaterialTextView?
            if (tvAmount != null) {
                id = R.id.tv_code
                val tvCode: MaterialTextView? = CommonUtils.findViewByIdRecursive(view, id) as MaterialTextView?
                if (tvCode != null) {
                    id = R.id.tv_description
                    val tvDescription: MaterialTextView? = CommonUtils.findViewByIdRecursive(view, id) as MaterialTextView?
                    if (tvDescription != null) {
                        // Every required view is present, so binding cannot fail.
                        val binding = ItemPromoBinding.bind(view as ConstraintLayout)
                        return PromoViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup fails; the views are checked in the order divider, amount,
        // code, description, and id names the first one not found.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PromoViewHolder
        val promo = items[position]
        holder.codeView.text = promo.itemCode
        holder.amountView.text = CurrencyFormatter.instance.formatAmountOrDefault(
            CurrencyFormatter.instance.formatAmount(promo.amount),
            true
        )
        holder.descriptionView.text = promo.description
        // onPromoClick is read when the click happens, not when the row is bound, so setting it
        // after binding still works; while it is null a click does nothing.
        holder.itemView.setDebouncedClickListener { onPromoClick?.invoke(promo) }
    }

    override fun areItemsTheSame(oldItem: WeldeLinPromo, newItem: WeldeLinPromo): Boolean =
        oldItem.id == newItem.id

    /**
     * Also compares fields the row does not show, such as fee and provider, so a change to any of
     * them still rebinds the row.
     */
    override fun areContentsTheSame(
        oldItem: WeldeLinPromo, newItem: WeldeLinPromo
    ): Boolean = oldItem.id == newItem.id
            && oldItem.name == newItem.name
            && oldItem.provider == newItem.provider
            && oldItem.itemCode == newItem.itemCode
            && oldItem.amount == newItem.amount
            && oldItem.fee == newItem.fee
            && oldItem.category == newItem.category
            && oldItem.description == newItem.description

    var onPromoClick: ((WeldeLinPromo) -> Unit)? = null

}

/*
 * Shows limit rows, each with a name, a standard amount and a second amount whose source depends
 * on the KYC level given to the adapter: GOLD shows the gold amount, and every other level shows
 * the plus amount. Both amounts follow one rule: 0 shows a dash, -1 shows the no-limit label, and
 * anything else is formatted as currency. Identity and content checks are overridden for
 * ListDiffAdapter's diffing.
 */
package app.benefits

import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.binding.ItemLimitBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import net.dorromex.app.R
import net.dorromex.core.constant.KycLevel
import net.dorromex.kyc.domain.Limit
import splitinstall.CurrencyFormatter

class LimitsAdapter(val level: KycLevel) : ListDiffAdapter<Limit.Item>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LimitsAdapter.LimitViewHolder).run {
            val item = items[bindingAdapterPosition]
            nameView.text = item.name
            standardView.text =
                when (item.standard) {
                    // Zero and -1 are sentinels checked before formatting, so they never reach the
                    // currency formatter.
                    0L -> "-"
                    -1L -> itemView.context.getString(R.string.label_no_limit)
                    else -> CurrencyFormatter.instance.formatAmount(item.standard.toDouble())
                }
            // Example: with level GOLD and an item whose gold is 5000 and plus is 1000, this shows
            // 5000 as currency; any other level shows 1000.
            plusView.text =
                when (level) {
                    KycLevel.GOLD -> item.gold
                    else -> item.plus
                } .let {
                    when (it) {
                        0L -> "-"
                        -1L -> itemView.context.getString(R.string.label_no_limit)
                        else -> CurrencyFormatter.instance.formatAmount(it.toDouble())
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return ItemLimitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).run { LimitViewHolder(this) }
    }

    /**
     * Identity covers name, standard and plus, and contents compare the name and gold. A pair judged
     * to be the same item is judged changed when only its gold amount differs.
     */
    override fun areItemsTheSame(oldItem: Limit.Item, newItem: Limit.Item): Boolean =
        oldItem.name == newItem.name && oldItem.standard == newItem.standard && oldItem.plus == newItem.plus

    override fun areContentsTheSame(oldItem: Limit.Item, newItem: Limit.Item): Boolean =
        oldItem.name == newItem.name && oldItem.gold == newItem.gold

    /**
     * Keeps the three text views from the binding so each bind reuses them.
     */
    class LimitViewHolder(binding: ItemLimitBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView = binding.tvName
        val standardView = binding.tvStandard
        val plusView = binding.tvPlus
    }
}

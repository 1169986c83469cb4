/*
 * Binds wallet limit entries to list rows, showing the used amount, the limit and, when a limit
 * exists, a progress bar and the remaining amount. Diffing treats the title as a row's identity
 * and treats a row as changed when any of its four displayed fields differ. Amounts are formatted
 * with US symbols and two decimals, then placed into string resources.
 */
package profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.ItemWalletLimitBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import net.dorromex.app.R
import net.dorromex.dashboard.domain.WalletLimit

class WalletLimitAdapter : ListDiffAdapter<WalletLimit>() {
  override fun areItemsTheSame(oldItem: WalletLimit, newItem: WalletLimit): Boolean {
    // Two entries with the same title count as the same row, so a change in the other fields shows
    // up as an update rather than a replacement.
    return oldItem.title == newItem.title
  }

  override fun areContentsTheSame(oldItem: WalletLimit, newItem: WalletLimit): Boolean {
    return oldItem.title == newItem.title &&
      oldItem.subtitle == newItem.subtitle &&
      oldItem.used == newItem.used &&
      oldItem.limit == newItem.limit
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder creates only this holder type.
    holder as WalletLimitViewHolder
    val item = items[position]
    // A limit of -1 means the wallet has no limit.
    val noLimit = item.limit == -1.0
    holder.titleView.text = item.title
    holder.subtitleView.text = item.subtitle
    holder.itemView.context.run {
      holder.usedAmountView.text = getString(
        R.string.label_php_,
        DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(item.used),
      )

      holder.limitAmountView.text =
        if (noLimit) {
          getString(R.string.label_no_limit)
        } else {
          getString(
            R.string.label_php_,
            DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(item.limit),
          )
        }
    }
    val visibility = if (noLimit) View.GONE else View.VISIBLE
    // Both views are set on every bind because holders are recycled, and a row reused from a
    // no-limit entry would otherwise stay hidden.
    holder.progressIndicator.isVisible = visibility == View.VISIBLE
    holder.availableAmountView.isVisible = visibility == View.VISIBLE
    if (!noLimit) {
      // Example: used 2500 with limit 10000 gives 25, and toInt truncates, so 33.3 shows as 33.
      holder.progressIndicator.progress = (item.used / item.limit * 100).toInt()
      // This goes negative when used exceeds the limit, and then formats with a leading minus
      // sign.
      val availableAmount = item.limit - item.used
      holder.itemView.context.run {
        holder.availableAmountView.text = getString(
          R.string.label_php__left,
          DecimalFormat(
            "#,##0.00",
            DecimalFormatSymbols(Locale.US),
          ).format(availableAmount),
        )
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    return WalletLimitViewHolder(
      ItemWalletLimitBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )
  }

  class WalletLimitViewHolder(binding: ItemWalletLimitBinding) : RecyclerView.ViewHolder(
    binding.root,
  ) {
    val titleView: AppCompatTextView = binding.tvTitle
    val subtitleView: AppCompatTextView = binding.tvSubtitle
    val usedAmountView: AppCompatTextView = binding.tvUsedAmount
    val limitAmountView: AppCompatTextView = binding.tvLimitAmount
    val progressIndicator: LinearProgressIndicator = binding.pgWalletLimit
    val availableAmountView: AppCompatTextView = binding.tvAvailableAmount
  }
}

package adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import items.MerchantViewBinding

/**
 * One row of a merchant (channel) list: the logo and the name.
 */
class MerchantViewHolder(binding: MerchantViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val logoImage: ImageView = binding.ivLogo
    val nameText: TextView = binding.tvName
}

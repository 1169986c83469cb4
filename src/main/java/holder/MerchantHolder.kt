/*
 * Wraps one inflated merchant row so the list adapter can set the logo and the name directly;
 * create inflates the row against the parent without attaching it.
 */
package holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import items.MerchantViewBinding

/**
 * One row of the cash-out merchant list: the logo and the name.
 */
class MerchantHolder(binding: MerchantViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val logo: ImageView = binding.ivLogo
    val name: TextView = binding.tvName

    companion object {
        /**
         * attachToRoot is false because the RecyclerView adds the row itself when it lays it out.
         */
        fun create(parent: ViewGroup): MerchantHolder =
            MerchantHolder(MerchantViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

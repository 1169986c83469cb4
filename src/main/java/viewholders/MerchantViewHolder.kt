/*
 * Holds one inflated provider row, reusing the partner row layout, and keeps its name and logo
 * views for binding.
 */
package viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.app.R

/**
 * One row of the digital goods provider list: the provider's logo and name.
 */
class MerchantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Resolved once at construction; a layout without tv_name fails on this non-null property.
     */
    val name: TextView = view.findViewById(R.id.tv_name)
    val logo: ImageView = view.findViewById(R.id.iv_logo)

    companion object {
        // Inflates item_receiving_partner without attaching it, since RecyclerView adds the row
        // itself.
        fun create(parent: ViewGroup): MerchantViewHolder = MerchantViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_receiving_partner, parent, false)
        )
    }
}

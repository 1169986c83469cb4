/*
 * Renders biller categories as tiles rather than rows, with the same selection logic as the row
 * adapter. The image comes from localIcon when present, and otherwise from the icon URL with
 * ic_placeholder on load failure. A tap passes the category at the tile's current position to the
 * listener, and entries are matched by id when the list changes.
 */
package app.billers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.tiles.CategoryTileBinding
import app.ui.ImageLoader
import app.ui.ValueCallback2
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.pay_bills.domain.BillerCategory

class BillerCategoryTileAdapter(@JvmField val listener: ValueCallback2<BillerCategory>) : ListDiffAdapter<BillerCategory>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BillerCategoryTileHolder(CategoryTileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BillerCategoryTileHolder
        // Indexed by the holder's adapterPosition. Every bind sets the image on one branch or the
        // other, so recycled tiles show no leftover logo.
        val biller = items[holder.adapterPosition]
        val placeholderResId = R.drawable.ic_placeholder
        if (biller.localIcon != null) {
            holder.logoView.setImageResource(biller.localIcon)
        } else {
            ImageLoader.loadUrl(biller.icon, holder.logoView, errorPlaceholder = placeholderResId)
        }
        holder.nameView.text = biller.name

        holder.itemView.setOnClickListener {
            val clickedPosition = holder.adapterPosition
            // Returns early when the tile has no adapter position, for example while it is being
            // removed, so items is never read at -1.
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.accept(items[clickedPosition])
        }
    }

    override fun areItemsTheSame(oldItem: BillerCategory, newItem: BillerCategory): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Name, icon URL and id together decide whether a tile's drawn content changed. Equal values
     * mean the tile needs no rebind.
     */
    override fun areContentsTheSame(oldItem: BillerCategory, newItem: BillerCategory): Boolean {
        return oldItem.name == newItem.name && oldItem.icon == newItem.icon && oldItem.id == newItem.id
    }

    inner class BillerCategoryTileHolder(binding: CategoryTileBinding) : RecyclerView.ViewHolder(binding.root) {
        val logoView: AppCompatImageView = binding.ivBillerLogo
        val nameView: MaterialTextView = binding.tvBillerName
    }
}

/*
 * Shows biller categories as list rows with a logo and name, and hands the tapped category to the
 * listener given at construction. Rows come from the inherited items. Bind takes the logo from the
 * bundled localIcon drawable when it is set, and otherwise loads the icon URL through ImageLoader
 * with ic_placeholder on failure. The two comparison overrides tell entries apart by id and decide
 * when a row's drawn data changed.
 */
package app.billers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.rows.CategoryRowBinding
import app.ui.ImageLoader
import app.ui.ValueCallback2
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.pay_bills.domain.BillerCategory

class BillerCategoryAdapter(@JvmField val listener: ValueCallback2<BillerCategory>) : ListDiffAdapter<BillerCategory>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BillerCategoryHolder(CategoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BillerCategoryHolder
        // Indexed by adapterPosition rather than the position argument. Both branches below set
        // the logo, so a recycled row never keeps a previous category's image.
        val category = items[holder.adapterPosition]
        val placeholderResId = R.drawable.ic_placeholder
        if (category.localIcon != null) {
            holder.logoView.setImageResource(category.localIcon)
        } else {
            ImageLoader.loadUrl(category.icon, holder.logoView, errorPlaceholder = placeholderResId)
        }
        holder.nameView.text = category.name

        holder.itemView.setOnClickListener {
            // Looked up at tap time so a row that moved since binding reports its current entry.
            // NO_POSITION (-1), which occurs during removal or relayout, is skipped rather than
            // reading items[-1].
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                listener.accept(items[clickedPosition])
            }
        }
    }

    override fun areItemsTheSame(oldItem: BillerCategory, newItem: BillerCategory): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: BillerCategory, newItem: BillerCategory): Boolean {
        return oldItem.name == newItem.name && oldItem.icon == newItem.icon && oldItem.id == newItem.id
    }

    inner class BillerCategoryHolder(binding: CategoryRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val logoView: AppCompatImageView = binding.ivLogo
        val nameView: MaterialTextView = binding.tvName
    }
}

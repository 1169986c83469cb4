/*
 * Shows favorite billers as squares with a logo and favoriteName, and passes a tapped biller to
 * the listener. Bind picks one of three looks per entry: a logo URL when logo is set, the bundled
 * localIcon when it is null, or the add-button square for id -2. That last look hides both views
 * and swaps the background. So every bind first restores the normal state, which keeps recycled
 * squares from inheriting it.
 */
package app.billers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import net.dorromex.pay_bills.databinding.ItemFavoriteBillerBinding as SquareBinding
import app.ui.ImageLoader
import app.ui.ValueCallback2
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.core.domain.Biller

class FavoriteBillerAdapter(@JvmField val listener: ValueCallback2<Biller>) : ListDiffAdapter<Biller>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FavoriteBillerHolder(SquareBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FavoriteBillerHolder
        // Reset before branching. Without it, a holder last bound to the -2 entry would keep its
        // invisible logo and name and its add-button background for an ordinary biller.
        holder.logoView.visibility = View.VISIBLE
        holder.itemView.background = holder.itemView.resources.getDrawable(R.color.white)
        holder.nameView.visibility = View.VISIBLE

        val biller = items[holder.adapterPosition]
        biller.logo?.also {
            ImageLoader.loadUrl(it, holder.logoView, R.drawable.ic_placeholder, R.drawable.ic_placeholder)
        }
                ?: run {
                    // An entry with id -2 is rendered as the "add" button
                    if (biller.id == -2) {
                        holder.logoView.visibility = View.INVISIBLE
                        holder.nameView.visibility = View.INVISIBLE
                        holder.itemView.background = holder.itemView.resources.getDrawable(R.drawable.ic_btn_add)
                    } else {
                        ImageLoader.loadResource(biller.localIcon, holder.logoView, R.drawable.ic_placeholder, R.drawable.ic_placeholder)
                    }
                }
        // Set for every entry, including the -2 one, where the name view is invisible.
        holder.nameView.text = biller.favoriteName
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // The position is resolved when the tap happens and NO_POSITION is ignored. The -2
            // entry reaches the listener like any other biller.
            if (position != RecyclerView.NO_POSITION) listener.accept(items[position])
        }
    }

    /**
     * Identity is the id alone, so the -2 entry stays the same item across list updates.
     */
    override fun areItemsTheSame(oldItem: Biller, newItem: Biller): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Biller, newItem: Biller): Boolean {
        // localIcon is not compared, so a change to only that leaves the square
        // showing the old icon.
        return oldItem.name == newItem.name && oldItem.favoriteName == newItem.favoriteName && oldItem.code == newItem.code && oldItem.fee == newItem.fee
                && oldItem.logo == newItem.logo && oldItem.template == newItem.template && oldItem.isQrAllowed == newItem.isQrAllowed && oldItem.isLive == newItem.isLive
    }

    inner class FavoriteBillerHolder(binding: SquareBinding) : RecyclerView.ViewHolder(binding.root) {
        val logoView: AppCompatImageView = binding.ivBillerLogo
        val nameView: MaterialTextView = binding.tvBillerName
    }
}

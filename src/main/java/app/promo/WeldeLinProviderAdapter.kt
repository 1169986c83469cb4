/*
 * Lists BuyWeldeLinProvider entries in a RecyclerView, showing a logo and a name in each row, and
 * passes the tapped provider to the providers callback. Rows come from ProviderViewHolder.create,
 * and each logo loads from provider.logo with ic_placeholder as its placeholder.
 */
package app.promo

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.weldelin.providers.ProviderViewHolder
import app.ui.ImageLoader
import app.ui.ValueCallback2
import net.dorromex.app.R
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider

class WeldeLinProviderAdapter(
    val providers: ValueCallback2<BuyWeldeLinProvider>
) : ListDiffAdapter<BuyWeldeLinProvider>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProviderViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProviderViewHolder
        // Reads the item at bindingAdapterPosition, not at the position argument, and the click
        // lambda keeps the provider found at bind time.
        val provider = items[holder.bindingAdapterPosition]
        holder.itemView.setOnClickListener { providers.accept(provider) }
        ImageLoader.loadUrl(provider.logo, holder.logoView, R.drawable.ic_placeholder)
        holder.nameView.text = provider.name
    }

    override fun areItemsTheSame(
        oldItem: BuyWeldeLinProvider,
        newItem: BuyWeldeLinProvider
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: BuyWeldeLinProvider,
        newItem: BuyWeldeLinProvider
    ): Boolean = oldItem.logo == newItem.logo
            && oldItem.name == newItem.name
}

/*
 * Fills a merchant row from a BuyWeldeLinProvider by showing its name and logo, and wires the
 * row's click to navigation that carries that provider.
 */
package net.dorromex.digital_goods.presentation.brivinor

import net.dorromex.app.R
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import app.ui.ImageLoader
import app.ui.setDebouncedClickListener
import viewholders.MerchantViewHolder

class MerchantBinder(private val fragment: BriviNorFragment) :
    (MerchantViewHolder, BuyWeldeLinProvider) -> Unit {

    override fun invoke(holder: MerchantViewHolder, item: BuyWeldeLinProvider) {
        holder.name.text = item.name
        ImageLoader.loadUrl(item.logo, holder.logo, R.drawable.ic_placeholder)

        // A new listener is built on each bind, so it captures this item.
        holder.itemView.setDebouncedClickListener(
            MerchantClickListener(
                fragment,
                item
            )
        )
    }
}

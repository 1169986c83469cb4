/*
 * Handles a tap on a provider in the fragment's mobile load row by navigating from that fragment
 * to the provider screen with the tapped item.
 */
package net.dorromex.digital_goods.presentation.digital_goods_categories

import app.ui.ValueCallback2
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import app.util.CommonUtils

class BuyProviderSelectHandler(
    private val fragment: WeldeLinFragment,
) : ValueCallback2<BuyWeldeLinProvider> {

    override fun accept(item: BuyWeldeLinProvider) {
        // The mobile load list: promo type 0.
        CommonUtils.navigate(fragment, WeldeLinFragmentDirections.toWeldeLinProviderAction(item, 0))
    }
}

package net.dorromex.dashboard.presentation.navdrawer.merchants

import app.ui.ValueCallback2
import net.dorromex.dashboard.data.model.Merchant

/**
 * Given to the merchant list so that tapping a merchant does nothing.
 */
class MerchantClickListener : ValueCallback2<Merchant> {
    override fun accept(item: Merchant) {
        // Selecting a merchant has no action.
    }
}

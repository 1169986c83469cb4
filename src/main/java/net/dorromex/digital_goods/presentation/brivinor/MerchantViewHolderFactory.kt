/*
 * Supplies merchant row holders for a parent view group by delegating to
 * MerchantViewHolder.create.
 */
package net.dorromex.digital_goods.presentation.brivinor

import android.view.ViewGroup
import viewholders.MerchantViewHolder

object MerchantViewHolderFactory : (ViewGroup) -> MerchantViewHolder {
    override fun invoke(parent: ViewGroup): MerchantViewHolder {
        return MerchantViewHolder.create(parent)
    }
}

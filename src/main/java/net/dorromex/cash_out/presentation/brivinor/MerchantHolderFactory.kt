/*
 * Builds row holders for MerchantAdapter by handing each parent to MerchantHolder.create.
 */
package net.dorromex.cash_out.presentation.brivinor

import android.view.ViewGroup
import holder.MerchantHolder

object MerchantHolderFactory : (ViewGroup) -> MerchantHolder {
    override fun invoke(parent: ViewGroup): MerchantHolder {
        return MerchantHolder.create(parent)
    }
}

/*
 * A merchant with a code, an optional prefix and its promo categories, made Parcelable through the
 * @Parcelize plugin.
 */
package net.dorromex.digital_goods.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.dorromex.core.domain.IMerchant

@Parcelize
data class BuyWeldeLinProvider(
    override val name: String,
    override val logo: String?,
    val code: String,
    val prefix: String?,
    val promoCategories: List<PromoCategory>
) : Parcelable, IMerchant

package net.dorromex.digital_goods.domain

import net.dorromex.core.domain.IMerchant

/**
 * Same merchant fields as BuyWeldeLinProvider, but not Parcelable and without promo
 * categories.
 */
data class MobileLoadProviders(
    val code: String,
    override val name: String,
    override val logo: String?,
    val prefix: String?
) : IMerchant

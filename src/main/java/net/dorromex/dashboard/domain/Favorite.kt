/*
 * Favorite entry exposed as an IMerchant, tagged by a Type with an optional subType, an untyped
 * data payload and a showViewMore flag that defaults to false.
 */
package net.dorromex.dashboard.domain

import net.dorromex.core.domain.IMerchant

data class Favorite(
    val type: Type,
    override val name: String,
    override val logo: String? = null,
    val subType: Type? = null,
    val data: Any? = null,
    val showViewMore: Boolean = false,
): IMerchant {
    enum class Type {
        BILLER,
        BUY_LOAD,
        GAMING_PIN,
        RFID,
        HEADER
    }
}

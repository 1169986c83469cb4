/*
 * Wraps the list of promo categories carried by a categories response.
 */
package net.dorromex.digital_goods.data.model

import net.dorromex.digital_goods.domain.PromoCategory

data class PromoCategoriesResponse(
    val items: List<PromoCategory>
)

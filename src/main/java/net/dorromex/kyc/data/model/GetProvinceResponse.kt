/*
 * Wraps a required list of provinces; unlike countries, it has no default.
 */
package net.dorromex.kyc.data.model

import net.dorromex.kyc.domain.Province

data class GetProvinceResponse(
    val items: List<Province>
)

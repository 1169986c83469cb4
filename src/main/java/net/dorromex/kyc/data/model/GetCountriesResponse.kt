/*
 * Wraps the country list, which is empty when constructed without one.
 */
package net.dorromex.kyc.data.model

import net.dorromex.kyc.domain.Country

data class GetCountriesResponse(
    val items: List<Country> = emptyList()
)

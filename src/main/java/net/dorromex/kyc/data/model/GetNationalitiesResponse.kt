/*
 * Wraps the nationality list, which is empty when none is given.
 */
package net.dorromex.kyc.data.model

import net.dorromex.kyc.domain.Nationality

data class GetNationalitiesResponse(
    val items: List<Nationality> = emptyList()
)

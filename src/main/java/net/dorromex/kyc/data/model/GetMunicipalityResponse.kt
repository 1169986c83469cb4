/*
 * Wraps a required list of municipalities, with no default value.
 */
package net.dorromex.kyc.data.model

import net.dorromex.kyc.domain.Municipality

data class GetMunicipalityResponse(
    val items: List<Municipality>
)

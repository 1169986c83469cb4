/*
 * Pairs benefit features, which default to an empty list, with a required limits object.
 */
package net.dorromex.kyc.data.model

import net.dorromex.kyc.domain.Benefit
import net.dorromex.kyc.domain.Limit

data class GetBenefitFeaturesAndLimitsResponse(
    val features: List<Benefit> = emptyList(),
    val limits: Limit
)

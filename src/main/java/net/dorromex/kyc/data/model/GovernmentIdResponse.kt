package net.dorromex.kyc.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.kyc.domain.GovernmentId

data class GovernmentIdResponse(
    val listings: Listings
) {
    /**
     * The b_2 annotation carries "id_types", which differs from the property name idTypes.
     */
    data class Listings(
        @field:b_2("id_types") val idTypes: List<GovernmentId>
    )
}

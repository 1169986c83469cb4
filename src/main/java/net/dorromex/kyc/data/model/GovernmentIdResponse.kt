package net.dorromex.kyc.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.kyc.domain.GovernmentId

data class GovernmentIdResponse(
    val listings: Listings
) {
    /**
     * The SerializedName annotation carries "id_types", which differs from the property name idTypes.
     */
    data class Listings(
        @field:SerializedName("id_types") val idTypes: List<GovernmentId>
    )
}

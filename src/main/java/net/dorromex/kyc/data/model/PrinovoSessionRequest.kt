/*
 * Gson body that holds the names for a Prinovo session, where middleName is serialized as
 * middleNames.
 */
package net.dorromex.kyc.data.model

import com.google.gson.annotations.SerializedName

data class PrinovoSessionRequest(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("middleNames") val middleName: String,
)

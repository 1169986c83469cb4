package net.dorromex.kyc.domain

import json.SerializedName

/**
 * The annotation pins the regionCode JSON key; the other keys follow the property names.
 */
data class Province(
    val code: String,
    @field:SerializedName("regionCode")
    val regionCode: String,
    val name: String,
    val countryCode: String
)

/*
 * Ties a province to its region and its country by their codes.
 */
package net.dorromex.kyc.domain

import com.google.gson.annotations.SerializedName

data class Province(
    val code: String,
    @field:SerializedName("regionCode")
    val regionCode: String,
    val name: String,
    val countryCode: String
)

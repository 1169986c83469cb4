/*
 * Models a barangay by its code and name, plus the codes of the region, province and municipality
 * it sits under.
 */
package net.dorromex.kyc.domain

import com.google.gson.annotations.SerializedName

data class Barangay(
    val code: String,
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("provinceCode")
    val provinceCode: String,
    @SerializedName("municipalityCode")
    val municipalityCode: String,
    val name: String
)

/*
 * Links a municipality to its region and province by code, and Gson reads the keys under their own
 * field names.
 */
package net.dorromex.kyc.domain

import com.google.gson.annotations.SerializedName

data class Municipality(
    val code: String,
    @field:SerializedName("regionCode")
    val regionCode: String,
    @field:SerializedName("provinceCode")
    val provinceCode: String,
    val name: String
)

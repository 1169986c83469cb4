package net.dorromex.kyc.domain

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each record holds its region, province and municipality codes beside its own code.
 */
data class Barangay(
    val code: String,
    @b_2("regionCode")
    val regionCode: String,
    @b_2("provinceCode")
    val provinceCode: String,
    @b_2("municipalityCode")
    val municipalityCode: String,
    val name: String
)

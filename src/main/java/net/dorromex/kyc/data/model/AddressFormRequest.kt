/*
 * Gson request body for the address form: current-address fields go under "current"-prefixed JSON
 * keys, the perm-named fields go under the unprefixed keys, and isPermanentAddress is sent as
 * isSameAsCurrent.
 */
package net.dorromex.kyc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null type, so the permanent-address values must be given even when
 * isPermanentAddress is true.
 */
data class AddressFormRequest(
    @SerializedName("currentAddress") val address: String,
    @SerializedName("currentProvinceCode") val provinceCode: String,
    @SerializedName("currentMunicipalityCode")
    val municipalityCode: String,
    @SerializedName("currentBarangayCode")
    val barangayCode: String,
    @SerializedName("currentZipCode") val zipCode: String,
    @SerializedName("isSameAsCurrent") val isPermanentAddress: Boolean,
    @SerializedName("address") val permAddress: String,
    @SerializedName("provinceCode") val permProvinceCode: String,
    @SerializedName("municipalityCode") val permMunicipalityCode: String,
    @SerializedName("barangayCode") val permBarangayCode: String,
    @SerializedName("zipCode") val permZipCode: String,
)

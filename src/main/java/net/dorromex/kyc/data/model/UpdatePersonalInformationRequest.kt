/*
 * Carries personal details to be sent as JSON through Gson, with several properties renamed on the
 * wire, such as emailAddress to email.
 */
package net.dorromex.kyc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Ids that are not set default to -1, and required text defaults to empty strings.
 */
data class UpdatePersonalInformationRequest(
    @SerializedName("firstName") val firstName: String = "",
    @SerializedName("middleName") val middleName: String? = null,
    @SerializedName("lastName") val lastName: String = "",

    @SerializedName("birthDate") val birthDate: String = "",
    val gender: String? = null,
    @SerializedName("email") val emailAddress: String? = null,

    @SerializedName("birthPlace") val birthCity: String = "",
    @SerializedName("countryOfBirth") val countryId: Int = -1,

    @SerializedName("nationalityId") val nationalityId: Int = -1
)

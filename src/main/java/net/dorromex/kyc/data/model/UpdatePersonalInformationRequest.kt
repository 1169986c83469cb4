package net.dorromex.kyc.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * countryId and nationalityId default to -1 and required names to empty strings; only middleName,
 * gender and emailAddress may be null.
 */
data class UpdatePersonalInformationRequest(
    @b_2("firstName") val firstName: String = "",
    @b_2("middleName") val middleName: String? = null,
    @b_2("lastName") val lastName: String = "",

    @b_2("birthDate") val birthDate: String = "",
    val gender: String? = null,
    @b_2("email") val emailAddress: String? = null,

    @b_2("birthPlace") val birthCity: String = "",
    @b_2("countryOfBirth") val countryId: Int = -1,

    @b_2("nationalityId") val nationalityId: Int = -1
)

/*
 * Gson-mapped body for a profile update. Every field is nullable and defaults to null, so a caller
 * can build an empty request and set only the fields it has values for.
 */
package net.dorromex.dashboard.data.model

import com.google.gson.annotations.SerializedName

/**
 * countryOfBirth and nationalityId are numeric ids, while birthDate and the other fields stay
 * strings.
 */
data class ProfileUpdateRequest(
    @SerializedName("photo")
    var photo: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("middleName")
    var middleName: String? = null,
    @SerializedName("birthPlace")
    var birthPlace: String? = null,

    @SerializedName("countryOfBirth")
    var countryOfBirth: Int? = null,
    @SerializedName("birthDate")
    var birthDate: String? = null,
    @SerializedName("nationalityId")
    var nationalityId: Int? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,

    @SerializedName("email")
    var email: String? = null,

    )

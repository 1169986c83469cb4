package net.dorromex.dashboard.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so an instance can be built with only some fields
 * set and the others left null.
 */
data class ProfileUpdateRequest(
    @b_2("photo")
    var photo: String? = null,
    @b_2("firstName")
    var firstName: String? = null,
    @b_2("lastName")
    var lastName: String? = null,
    @b_2("middleName")
    var middleName: String? = null,
    @b_2("birthPlace")
    var birthPlace: String? = null,

    @b_2("countryOfBirth")
    var countryOfBirth: Int? = null,
    @b_2("birthDate")
    var birthDate: String? = null,
    @b_2("nationalityId")
    var nationalityId: Int? = null,
    @b_2("gender")
    var gender: String? = null,
    @b_2("mobile")
    var mobile: String? = null,

    @b_2("email")
    var email: String? = null,

    )

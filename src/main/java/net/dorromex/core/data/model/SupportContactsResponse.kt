package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Single hotline and the hotlines list come from separate JSON keys.
 */
data class SupportContactsResponse(
    @b_2("id")
    var id: Int? = null,
    @b_2("hotline")
    var hotline: String? = null,
    @b_2("hotlines")
    var hotlines: List<String> = listOf(),
    @b_2("email")
    var email: ArrayList<String> = arrayListOf(),
    @b_2("mobile")
    var mobile: ArrayList<String> = arrayListOf(),
    @b_2("phoneNumber")
    var phoneNumber: ArrayList<String> = arrayListOf(),
    @b_2("createdAt")
    var createdAt: String? = null
)

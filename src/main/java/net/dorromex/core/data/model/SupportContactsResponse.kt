/*
 * Support contact details parsed by Gson. Every field is a var with a default, so a call with no
 * arguments gives a null id, hotline and createdAt and empty lists. Hotline holds one string,
 * while hotlines holds many.
 */
package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName

data class SupportContactsResponse(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("hotline")
    var hotline: String? = null,
    @SerializedName("hotlines")
    var hotlines: List<String> = listOf(),
    @SerializedName("email")
    var email: ArrayList<String> = arrayListOf(),
    @SerializedName("mobile")
    var mobile: ArrayList<String> = arrayListOf(),
    @SerializedName("phoneNumber")
    var phoneNumber: ArrayList<String> = arrayListOf(),
    @SerializedName("createdAt")
    var createdAt: String? = null
)

/*
 * Gson maps the JSON keys data, has_pin and mecom-token onto user, hasPin and mecomToken; the
 * other keys match their property names.
 */
package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.User

data class AuthMpinResponse(
    val status: Int,
    val message: String,
    @SerializedName("data") val user: User,
    val token: String,
    @SerializedName("has_pin") val hasPin: Boolean,
    @SerializedName("mecom-token") val mecomToken: String )

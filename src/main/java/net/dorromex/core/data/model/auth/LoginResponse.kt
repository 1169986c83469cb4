/*
 * Gson-mapped result where user, tokenType and token are declared non-null, while refreshToken is
 * nullable and may be absent.
 */
package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.User

data class LoginResponse(
        @SerializedName("user") val user: User,
        @SerializedName("tokenType") val tokenType: String,
        @SerializedName("token") val token: String,
        @SerializedName("refreshToken") val refreshToken: String?
)

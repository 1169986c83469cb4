package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.core.domain.User

/**
 * refreshToken is nullable, so callers must handle its absence.
 */
data class LoginResponse(
        @b_2("user") val user: User,
        @b_2("tokenType") val tokenType: String,
        @b_2("token") val token: String,
        @b_2("refreshToken") val refreshToken: String?
)

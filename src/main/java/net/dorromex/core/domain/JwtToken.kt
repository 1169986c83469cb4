/*
 * Holds claims decoded from a JWT payload by Gson; any claim left unset defaults to an empty
 * string or 0.
 */
package net.dorromex.core.domain

import com.google.gson.annotations.SerializedName

data class JwtToken(
    @SerializedName("sub") val id : String = "",
    @SerializedName("userId") val userId : String = "",
    @SerializedName("externalId") val externalId : String = "",
    @SerializedName("iat") val iat : Long = 0L,
    @SerializedName("exp") val exp : Long = 0L,
    @SerializedName("iss") val iss : String = "",
)

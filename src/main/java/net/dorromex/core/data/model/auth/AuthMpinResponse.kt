package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.core.domain.User

/**
 * mecom-token contains a hyphen, which no Kotlin property name can hold.
 */
data class AuthMpinResponse(
    val status: Int,
    val message: String,
    @b_2("data") val user: User,
    val token: String,
    @b_2("has_pin") val hasPin: Boolean,
    @b_2("mecom-token") val mecomToken: String )

package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 keys differ from the names: os is deviceType, deviceToken is notificationToken.
 */
data class LoginRequest(
    @b_2("mobile") val mobile: String,
    @b_2("pin") val pin: String,
    @b_2("deviceId") val deviceId: String,
    @b_2("notificationToken") val deviceToken: String?,
    @b_2("otp") val otp: String? = null,
    @b_2("deviceType") val os: String = "ANDROID"
)

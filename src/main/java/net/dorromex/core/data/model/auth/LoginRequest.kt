package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys differ from the names: os is deviceType, deviceToken is notificationToken.
 */
data class LoginRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("pin") val pin: String,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("notificationToken") val deviceToken: String?,
    @SerializedName("otp") val otp: String? = null,
    @SerializedName("deviceType") val os: String = "ANDROID"
)

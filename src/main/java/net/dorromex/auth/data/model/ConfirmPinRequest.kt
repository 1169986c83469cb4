package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * pin is a String, so leading zeros are kept; all three fields are required.
 */
data class ConfirmPinRequest(
    @b_2("token") val token: String,
    @b_2("pin") val pin: String,
    @b_2("deviceId") val deviceId: String
)

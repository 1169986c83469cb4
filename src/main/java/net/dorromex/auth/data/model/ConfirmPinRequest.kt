/*
 * Gson request body combining token, PIN and device ID strings.
 */
package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName

data class ConfirmPinRequest(
    @SerializedName("token") val token: String,
    @SerializedName("pin") val pin: String,
    @SerializedName("deviceId") val deviceId: String
)

/*
 * Request body pairing a token with newPin, where each Gson key equals its property name.
 */
package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName

data class ConfirmResetPinRequest(
        @SerializedName("token") val token: String,
        @SerializedName("newPin")  val newPin: String
)

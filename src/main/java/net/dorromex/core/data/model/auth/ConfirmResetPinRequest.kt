package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * newPin is a String, so leading zeros survive, e.g. 0123.
 */
data class ConfirmResetPinRequest(
        @b_2("token") val token: String,
        @b_2("newPin")  val newPin: String
)

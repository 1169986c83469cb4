/*
 * Gson request body pairing a mobile number with its OTP code.
 */
package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName

data class ConfirmOtpRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("otp") val otp: String,
)

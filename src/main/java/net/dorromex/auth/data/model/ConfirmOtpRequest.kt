package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * otp is a String, so any leading zeros in the code are kept.
 */
data class ConfirmOtpRequest(
    @b_2("mobile") val mobile: String,
    @b_2("otp") val otp: String,
)

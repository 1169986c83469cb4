/*
 * Request body that wraps a single OTP string.
 */
package net.dorromex.otp.data.model

data class OtpRequest(
    val otp: String
)

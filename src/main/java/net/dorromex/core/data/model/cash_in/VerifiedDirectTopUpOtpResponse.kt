/*
 * Parses a verified top-up OTP reply with Gson; id accepts id, txnid, transaction_id or
 * request_id, the last matching key in the JSON winning.
 */
package net.dorromex.core.data.model.cash_in

import com.google.gson.annotations.SerializedName

data class VerifiedDirectTopUpOtpResponse(
    @field:SerializedName(value = "id", alternate = ["txnid", "transaction_id", "request_id"])
    val id: String,
    @field:SerializedName("client_reference") val clientReference: String,
    val status: String,
    @field:SerializedName("otp_expires_at") val otpExpiresAt: String,
    @field:SerializedName("account_no") val accountNo: String,
    val token: String?
)

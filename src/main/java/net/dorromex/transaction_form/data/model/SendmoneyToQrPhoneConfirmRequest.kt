/*
 * Request body holding merchant, code, OTP, PIN and message as required non-null strings, each
 * sent under its same-named JSON key.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class SendmoneyToQrPhoneConfirmRequest(
    @SerializedName("merchant") val merchant: String,
    @SerializedName("code") val code: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("pin") val pin: String,
    @SerializedName("message") val message: String
)

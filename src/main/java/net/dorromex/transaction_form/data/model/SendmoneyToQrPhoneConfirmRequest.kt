package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All five fields are non-null with no defaults, so every one must be supplied.
 */
data class SendmoneyToQrPhoneConfirmRequest(
    @b_2("merchant") val merchant: String,
    @b_2("code") val code: String,
    @b_2("otp") val otp: String,
    @b_2("pin") val pin: String,
    @b_2("message") val message: String
)

/*
 * Request body pairing an OTP and token with an action, bank and account number.
 */
package net.dorromex.otp.data.model

data class LinkABRequest(
    val action: String,
    var bank: String,
    val otp: String,
    val token: String,
    val accountNo: String
)

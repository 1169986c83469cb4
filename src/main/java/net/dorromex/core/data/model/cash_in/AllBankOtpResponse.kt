/*
 * Holds a Gson-parsed OTP reply; message is read from the ErrorMsg key.
 */
package net.dorromex.core.data.model.cash_in

import com.google.gson.annotations.SerializedName

data class AllBankOtpResponse(
    @field:SerializedName("ReturnCode") val returnCode: String?,
    @field:SerializedName("ErrorMsg") val message: String?,
    val token: String?
)

/*
 * Holds an SMS money request for Gson: a whole-number amount, a mobile number and message text.
 */
package net.dorromex.request_money.data.model

import com.google.gson.annotations.SerializedName

data class SmsRequestMoney(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("message")
    val message: String
)

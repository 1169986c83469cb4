/*
 * Carries the SMS message text returned for an SMS money request.
 */
package net.dorromex.request_money.data.model

import com.google.gson.annotations.SerializedName

data class RequestMoneyViaSmsResponse(
    @SerializedName("smsMessage")
    val smsMessage: String
)

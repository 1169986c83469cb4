/*
 * Gson maps code to the bank field, beside the id and the action.
 */
package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName

data class CashInOtpRequest(
    @SerializedName("id")
    val id: Int,
    @SerializedName("bank")
    val code: String,
    @SerializedName("action")
    val action: String,
)

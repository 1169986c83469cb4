/*
 * Sends a limit inquiry type and amount, both as strings, via Gson.
 */
package net.dorromex.core.data.model.cash_in

import com.google.gson.annotations.SerializedName

data class InquireLimitRequest(
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("amount")
    val amount: String
)

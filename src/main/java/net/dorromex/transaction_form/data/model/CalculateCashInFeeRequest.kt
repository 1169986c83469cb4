/*
 * Gson request body for a cash in fee calculation: amount and loading channel id.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class CalculateCashInFeeRequest(
   @SerializedName("amount") val amount: Double,
   @SerializedName("loadingChannelId") val loadingChannelId: Int
)

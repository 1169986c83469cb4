/*
 * Gson request body for a cash out fee calculation; receivingPartnerId is sent as
 * cashoutPartnerId.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class CalculateCashOutFeeRequest(
   @SerializedName("amount") val amount: Double,
   @SerializedName("cashoutPartnerId") val receivingPartnerId: Int
)

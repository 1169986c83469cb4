/*
 * Gson request body for a pay bill fee calculation: amount and biller id.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class CalculatePayBillFeeRequest(
   @SerializedName("amount") val amount: Double,
   @SerializedName("billerId") val billerId: Int
)

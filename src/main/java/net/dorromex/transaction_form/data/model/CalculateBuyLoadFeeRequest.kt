/*
 * Gson request body for a buy load fee calculation: amount and promo id.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class CalculateBuyLoadFeeRequest(
   @SerializedName("amount") val amount: Double,
   @SerializedName("promoId") val promoId: Int
)

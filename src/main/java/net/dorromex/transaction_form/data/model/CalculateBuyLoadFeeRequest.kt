package net.dorromex.transaction_form.data.model

import serialization.JsonKey

/**
 * The amount is sent as a Double together with the promo id used for the fee.
 */
data class CalculateBuyLoadFeeRequest(
   @JsonKey("amount") val amount: Double,
   @JsonKey("promoId") val promoId: Int
)

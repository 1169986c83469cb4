package net.dorromex.transaction_form.data.model

import serialization.JsonKey

/**
 * Carries the amount and the biller id used to calculate the bill-payment fee.
 */
data class CalculatePayBillFeeRequest(
   @JsonKey("amount") val amount: Double,
   @JsonKey("billerId") val billerId: Int
)

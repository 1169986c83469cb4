package net.dorromex.transaction_form.data.model

import serialization.JsonKey

/**
 * This property is serialized under the key "cashoutPartnerId", not under its Kotlin name.
 */
data class CalculateCashOutFeeRequest(
   @JsonKey("amount") val amount: Double,
   @JsonKey("cashoutPartnerId") val receivingPartnerId: Int
)

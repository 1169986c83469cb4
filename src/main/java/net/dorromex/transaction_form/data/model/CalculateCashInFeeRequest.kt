package net.dorromex.transaction_form.data.model

import serialization.JsonKey

/**
 * Carries the amount and the loading channel id used to calculate the cash-in fee.
 */
data class CalculateCashInFeeRequest(
   @JsonKey("amount") val amount: Double,
   @JsonKey("loadingChannelId") val loadingChannelId: Int
)

package net.dorromex.transaction_form.data.model

import serialization.JsonKey

/**
 * amount is an Int while the fees and totals are Double. The last four properties have no JsonKey.
 */
data class BillerProcessRepsond(
   @JsonKey("secondField") val secondField: String,
   @JsonKey("institutionId") val institutionId: String,
   @JsonKey("amount") val amount: Int,
   @JsonKey("firstField") val firstField: String,
   @JsonKey("transactionNumber") val transactionNumber: String,
   @JsonKey("referenceNumber") val referenceNumber: String,
   @JsonKey("merchant") val merchant: String,
   @JsonKey("convenienceFee") val convenienceFee: Double,
   val processingFee: Double,
   val totalAmount: Double,
   val remainingBalance: Double,
   val createdAt: String
)

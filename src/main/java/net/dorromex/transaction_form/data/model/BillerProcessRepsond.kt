package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

/**
 * amount is an Int while the fees and totals are Double. The last four properties have no SerializedName.
 */
data class BillerProcessRepsond(
   @SerializedName("secondField") val secondField: String,
   @SerializedName("institutionId") val institutionId: String,
   @SerializedName("amount") val amount: Int,
   @SerializedName("firstField") val firstField: String,
   @SerializedName("transactionNumber") val transactionNumber: String,
   @SerializedName("referenceNumber") val referenceNumber: String,
   @SerializedName("merchant") val merchant: String,
   @SerializedName("convenienceFee") val convenienceFee: Double,
   val processingFee: Double,
   val totalAmount: Double,
   val remainingBalance: Double,
   val createdAt: String
)

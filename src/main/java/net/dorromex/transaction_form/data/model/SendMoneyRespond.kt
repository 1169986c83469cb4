/*
 * Holds the send-money result that Gson reads from JSON. Where an annotation lists alternates, any
 * of those key names fills the field, so payloads that label a value differently, such as
 * "merchantReferenceNumber" or "refno", map to the same property.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

/**
 * Fee is kept as text while the amounts are doubles; accountName, accountNumber and receiptDetails
 * have no annotation, so they match only keys spelled exactly as named.
 */
data class SendMoneyRespond(
    @SerializedName(value = "merchantReferenceNumber", alternate = ["refno"])
    val refno: String,
    @SerializedName("receiver")
    val receiver: String,
    @SerializedName(value = "remittanceAmount", alternate = ["amount"])
    val amount: Double,
    @SerializedName(value = "totalAmount", alternate = ["total"])
    val total: Double,
    @SerializedName(value = "convenienceFee", alternate = ["fee"])
    val fee: String,
    @SerializedName("transactionNumber")
    val transactionNumber: String,
    @SerializedName(value = "remainingBalance", alternate = ["updatedBalance"])
    val updatedBalance: Double,
    @SerializedName(value = "createdAt", alternate = ["completedDate"])
    val completedDate: String,
    @SerializedName("receivingPartnerId")
    val receivingPartnerId: Int,
    @SerializedName(value = "merchant", alternate = ["nickName"])
    val nickName: String,
    @SerializedName(value = "recipientName", alternate = ["receiverName"])
    val recipientName: String?,
    @SerializedName(value = "receiverNumber", alternate = ["recipientMobile"])
    val recipientMobile: String?,
    val accountName: String?,
    val accountNumber: String?,
    val receiptDetails: ReceiptDetail?,
)

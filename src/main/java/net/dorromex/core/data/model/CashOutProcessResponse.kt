/*
 * Carries the result of processing a cash-out, with Gson mapping JSON keys such as qr_url, and the
 * chosen channel nested whole.
 */
package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName

data class CashOutProcessResponse(
    @SerializedName("refno")
    val refno: String,
    @SerializedName("qr_url")
    val qrUrl: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("fee")
    val fee: String,
    @SerializedName("total")
    val total: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("channel")
    val channel: CashOutChannel)

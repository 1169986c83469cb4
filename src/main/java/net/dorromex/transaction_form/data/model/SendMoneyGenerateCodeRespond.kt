/*
 * Gson fills each property from the JSON key of the same name, so qr_url keeps the key's
 * snake_case spelling in Kotlin code.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class SendMoneyGenerateCodeRespond(
    @SerializedName("merchantId")
    val merchantId: Int,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("type")
    val type: String,
    @SerializedName("refno")
    val refno: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("qr_url")
    val qr_url: String

)

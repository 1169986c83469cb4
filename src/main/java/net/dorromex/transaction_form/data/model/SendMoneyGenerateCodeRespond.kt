package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is non-null. qr_url keeps its snake_case property name.
 */
data class SendMoneyGenerateCodeRespond(
    @b_2("merchantId")
    val merchantId: Int,
    @b_2("amount")
    val amount: Double,
    @b_2("type")
    val type: String,
    @b_2("refno")
    val refno: String,
    @b_2("code")
    val code: String,
    @b_2("status")
    val status: String,
    @b_2("qr_url")
    val qr_url: String

)

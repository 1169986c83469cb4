package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is non-null; channel carries a full CashOutChannel, including its form list.
 */
data class CashOutProcessResponse(
    @b_2("refno")
    val refno: String,
    @b_2("qr_url")
    val qrUrl: String,
    @b_2("amount")
    val amount: String,
    @b_2("fee")
    val fee: String,
    @b_2("total")
    val total: String,
    @b_2("createdAt")
    val createdAt: String,
    @b_2("channel")
    val channel: CashOutChannel)

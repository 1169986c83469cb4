package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * code is serialized under the bank key, not under code.
 */
data class CashInOtpRequest(
    @b_2("id")
    val id: Int,
    @b_2("bank")
    val code: String,
    @b_2("action")
    val action: String,
)

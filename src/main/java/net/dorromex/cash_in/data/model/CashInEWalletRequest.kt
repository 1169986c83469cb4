package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * b_2 sets the serialized names, so amount is sent as credits.
 */
data class CashInEWalletRequest(
    @b_2("credits")
    val amount: String,
    @b_2("method")
    val method: String,
)

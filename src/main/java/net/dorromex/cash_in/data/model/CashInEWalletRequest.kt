package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName sets the serialized names, so amount is sent as credits.
 */
data class CashInEWalletRequest(
    @SerializedName("credits")
    val amount: String,
    @SerializedName("method")
    val method: String,
)

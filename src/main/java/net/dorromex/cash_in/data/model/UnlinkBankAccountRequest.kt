package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only bankCode has a SerializedName key, bank; id has no annotation.
 */
data class UnlinkBankAccountRequest(
    val id: String,
    @SerializedName("bank")
    val bankCode: String
)

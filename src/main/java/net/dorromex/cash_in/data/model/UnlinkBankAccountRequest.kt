package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only bankCode has a b_2 key, bank; id has no annotation.
 */
data class UnlinkBankAccountRequest(
    val id: String,
    @b_2("bank")
    val bankCode: String
)

package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Property id carries the b_2 key uuid; all three values are non-null strings.
 */
data class UnionBankOtpResponse(
    @b_2("uuid")
    val id: String,
    @b_2("requestId")
    val requestId: String,
    @b_2("coreCode")
    val coreCode: String,
)

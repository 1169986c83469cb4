package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName

/**
 * Property id carries the SerializedName key uuid; all three values are non-null strings.
 */
data class UnionBankOtpResponse(
    @SerializedName("uuid")
    val id: String,
    @SerializedName("requestId")
    val requestId: String,
    @SerializedName("coreCode")
    val coreCode: String,
)

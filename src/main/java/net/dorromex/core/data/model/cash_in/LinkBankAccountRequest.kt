/*
 * Gson request body for linking a bank account; unannotated fields such as bank, action and token
 * serialize under their property names, the rest under snake_case keys.
 */
package net.dorromex.core.data.model.cash_in

import com.google.gson.annotations.SerializedName

data class LinkBankAccountRequest(
    val bank: String,
    @field:SerializedName("account_no")
    val accountNo: String,
    @field:SerializedName("account_type")
    val accountType: String,
    @field:SerializedName("cis_no")
    val cisNo: String?,
    val action: String,
    @field:SerializedName("expires_at")
    val expiresAt: String?,
    val token: String?,
    @field:SerializedName("account_numbers")
    val accountNumbers: List<String>?
)

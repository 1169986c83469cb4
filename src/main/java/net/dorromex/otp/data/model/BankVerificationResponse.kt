/*
 * Models a bank verification reply that Gson fills from JSON.
 */
package net.dorromex.otp.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.Account

/**
 * Accounts are read from either the accounts or the transactional_accounts key.
 */
data class BankVerificationResponse(
    @SerializedName("cis_no") val cisNo: String?,
    @SerializedName(value = "accounts", alternate = ["transactional_accounts"]) val accounts: List<Account>,
    val token: String?,
    @SerializedName("expires_at") val expiresAt: String?
)

/*
 * Request body for confirming a bank transfer with an OTP and code; Gson writes each property
 * under its SerializedName key, and the vars let callers change fields after construction.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from wire keys: accountNo is sent as bankAccountNo, while accountNoAlt is
 * sent as accountNo.
 */
data class SendmoneyToBankConfirmRequest(
    @SerializedName("accountType") var accountType: String? = null,
    @SerializedName("bankAccountNo") var accountNo: String?,
    @SerializedName("otp") var otp: String,
    @SerializedName("code") var code: String,
    @SerializedName("amount") var amount: String?,
    @SerializedName("bankAccountName") var account_name: String? = null,
    @SerializedName("receivingPartnerId") var partnerId: Int? = null,
    @SerializedName("accountName") var accountNameAlt: String? = null,
    @SerializedName("accountNo") var accountNoAlt: String? = null
)

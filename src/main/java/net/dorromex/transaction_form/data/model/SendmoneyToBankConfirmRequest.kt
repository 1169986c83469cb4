package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * accountNo and account_name are tagged bankAccountNo and bankAccountName. The accountNo and
 * accountName tags belong to the Alt fields instead.
 */
data class SendmoneyToBankConfirmRequest(
    @b_2("accountType") var accountType: String? = null,
    @b_2("bankAccountNo") var accountNo: String?,
    @b_2("otp") var otp: String,
    @b_2("code") var code: String,
    @b_2("amount") var amount: String?,
    @b_2("bankAccountName") var account_name: String? = null,
    @b_2("receivingPartnerId") var partnerId: Int? = null,
    @b_2("accountName") var accountNameAlt: String? = null,
    @b_2("accountNo") var accountNoAlt: String? = null
)

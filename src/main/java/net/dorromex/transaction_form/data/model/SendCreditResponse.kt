package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * walletTransfer is non-null, so the response always carries one.
 */
data class SendCreditResponse(
    @b_2("wallet_transfer")
    val walletTransfer: WalletTransfer
)

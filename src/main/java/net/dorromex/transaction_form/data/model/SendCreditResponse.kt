/*
 * Wraps a WalletTransfer that Gson reads from the JSON key wallet_transfer.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class SendCreditResponse(
    @SerializedName("wallet_transfer")
    val walletTransfer: WalletTransfer
)

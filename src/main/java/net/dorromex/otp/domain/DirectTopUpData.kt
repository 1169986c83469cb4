/*
 * Gson maps a top-up result into this data class, where remaining_balance becomes newBalance and
 * the transaction id comes from transaction_id or txnid.
 */
package net.dorromex.otp.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DirectTopUpData(
    val id: Int,
    val refno: String,
    @SerializedName(value = "transaction_id", alternate = ["txnid"])
    val transactionId: String,
    val amount: String,
    @SerializedName("bank_name") val bankName: String,
    @SerializedName("remaining_balance") val newBalance: String,
    val status: String,
    @SerializedName("paid_at") val paidAt: String
)

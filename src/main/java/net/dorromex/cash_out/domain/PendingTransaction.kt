/*
 * Gson-mapped cash-out transaction in which SerializedName maps snake_case JSON keys.
 * isPendingTransaction is the only mutable field, with a constructor default of false.
 */
package net.dorromex.cash_out.domain

import com.google.gson.annotations.SerializedName
import net.dorromex.core.data.model.CashOutChannel

data class PendingTransaction(
    @SerializedName("partner_name")
    val partnerName: String,
    val refno: String,
    val amount: String,
    @SerializedName("date_created")
    val dateCreated: String,
    val status: String?,
    @SerializedName("channel")
    val cashOutChanel: CashOutChannel,
    var isPendingTransaction: Boolean = false,
    val fee: String,
    val total: String
)

package net.dorromex.cash_out.domain

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.core.data.model.CashOutChannel

/**
 * Only the annotated fields carry snake_case names. isPendingTransaction is the only mutable field
 * and defaults to false.
 */
data class PendingTransaction(
    @b_2("partner_name")
    val partnerName: String,
    val refno: String,
    val amount: String,
    @b_2("date_created")
    val dateCreated: String,
    val status: String?,
    @b_2("channel")
    val cashOutChanel: CashOutChannel,
    var isPendingTransaction: Boolean = false,
    val fee: String,
    val total: String
)

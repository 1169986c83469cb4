package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.transaction_form.domain.CashInRequest

/**
 * The SerializedName key order maps to a CashInRequest from the transaction_form domain.
 */
data class OrderResponse(
    val message: String,

    @SerializedName("order")
    val cashInRequest: CashInRequest,
)

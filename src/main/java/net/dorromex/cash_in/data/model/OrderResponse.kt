package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.transaction_form.domain.CashInRequest

/**
 * The b_2 key order maps to a CashInRequest from the transaction_form domain.
 */
data class OrderResponse(
    val message: String,

    @b_2("order")
    val cashInRequest: CashInRequest,
)

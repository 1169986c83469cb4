package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.transaction_form.domain.CashInRequest

/**
 * The CashInRequest is read from under the order key.
 */
data class CashInEWalletResponse(
    @b_2("order")
    val data: CashInRequest,
)

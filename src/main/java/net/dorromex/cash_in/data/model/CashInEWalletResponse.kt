/*
 * Wraps a CashInRequest that Gson reads from and writes to the order field.
 */
package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.transaction_form.domain.CashInRequest

data class CashInEWalletResponse(
    @SerializedName("order")
    val data: CashInRequest,
)

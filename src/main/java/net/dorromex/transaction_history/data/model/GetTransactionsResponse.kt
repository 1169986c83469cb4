/*
 * Gson model of one page of transactions: the list is read from JSON key "data" or "items", and
 * Meta carries the paging counts.
 */
package net.dorromex.transaction_history.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.transaction_history.domain.Transaction

data class GetTransactionsResponse(
    @SerializedName("data", alternate = ["items"])
    val data: List<Transaction> = emptyList(),
    val meta: Meta
) {
    data class Meta(
        @SerializedName("totalItems")
        val totalItems: Int,
        val itemCount: Int,
        val itemsPerPage: Int,
        val totalPages: Int,
        val currentPage: Int
    )
}

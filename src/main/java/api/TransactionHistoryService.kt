package api

import net.dorromex.core.data.model.BaseResponse
import net.dorromex.transaction_history.data.model.GetTransactionsResponse
import net.dorromex.transaction_history.domain.TransactionCategory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Transaction history: the filter categories and the paged, filtered list of past transactions.
 */
interface TransactionHistoryService {

    @GET("transaction-v2/transaction/categories")
    suspend fun getTransactionCategories(): BaseResponse<List<TransactionCategory>>

    /**
     * Dates are yyyy-MM-dd or "" for no bound; a null category list is left out of the query, so
     * every category is returned.
     */
    @GET("transaction-v2/transaction")
    suspend fun getTransactions(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("type") categories: String?,
        @Query("page") page: Int,
        @Query("pageSize") size: Int,
        @Query("includeRefund") includeRefund: Boolean,
    ): BaseResponse<GetTransactionsResponse>
}

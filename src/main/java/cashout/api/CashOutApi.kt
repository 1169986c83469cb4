/*
 * Retrofit suspend endpoints for cash-out data. Each one sends its map as URL query parameters and
 * returns one page of results inside a BaseResponse, so it must be called from a coroutine.
 */
package cashout.api

import net.dorromex.cash_out.domain.PendingTransaction
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.CashOutChannel

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface CashOutApi {

    @GET("money-transfer/cash-out/pending")
    suspend fun getPendingTransactions(
        @QueryMap param: MutableMap<String, String>
    ): BaseResponse<BasePaginationData<PendingTransaction>>

    /**
     * Past transactions deserialize into the same PendingTransaction type as the pending list.
     */
    @GET("money-transfer/cash-out/past")
    suspend fun getPastTransactions(
        @QueryMap param: MutableMap<String, String>
    ): BaseResponse<BasePaginationData<PendingTransaction>>

    @GET("money-transfer/cash-out/channels")
    suspend fun getCashOutChannels(
        @QueryMap param: MutableMap<String, String>
    ): BaseResponse<BasePaginationData<CashOutChannel>>
}

package cashout.api

import net.dorromex.cash_out.domain.PendingTransaction
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.CashOutChannel

import retrofit2.http.GET as f_2
import retrofit2.http.QueryMap as u_2

interface CashOutApi {

    /**
     * Pending and past lists both return PendingTransaction items, and all three endpoints take
     * the same mutable string map of parameters.
     */
    @f_2("money-transfer/cash-out/pending")
    suspend fun getPendingTransactions(
        @u_2 param: MutableMap<String, String>
    ): BaseResponse<BasePaginationData<PendingTransaction>>

    @f_2("money-transfer/cash-out/past")
    suspend fun getPastTransactions(
        @u_2 param: MutableMap<String, String>
    ): BaseResponse<BasePaginationData<PendingTransaction>>

    @f_2("money-transfer/cash-out/channels")
    suspend fun getCashOutChannels(
        @u_2 param: MutableMap<String, String>
    ): BaseResponse<BasePaginationData<CashOutChannel>>
}

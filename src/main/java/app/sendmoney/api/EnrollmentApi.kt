/*
 * Retrofit endpoints for enrolled accounts and receiving partners. Each is a suspend call that
 * returns a BaseResponse wrapper, and pageSize bounds list results.
 */
package app.sendmoney.api

import net.dorromex.core.data.model.BaseResponse
import net.dorromex.send_money.data.model.ReceivingPartnersResponse
import net.dorromex.send_money.domain.EnrollmentAccounts
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

interface EnrollmentApi {

    @GET("users-v2/enrolled-account")
    suspend fun getEnrolledAccounts(@Query("pageSize") pageSize: Int): BaseResponse<EnrollmentAccounts>

    /**
     * With encoded = true, ids is sent exactly as given without URL-encoding, so the caller must
     * pass it already encoded.
     */
    @DELETE("users-v2/enrolled-account")
    suspend fun deleteEnrolledAccount(@Query(value = "ids", encoded = true) ids: String): BaseResponse<out Any>

    @GET("common/receiving-partners")
    suspend fun getReceivingPartners(
            @Query("type") type: String,
            @Query("pageSize") pageSize: Int
    ): BaseResponse<ReceivingPartnersResponse>

}

package app.sendmoney.api

import net.dorromex.core.data.model.BaseResponse
import net.dorromex.send_money.data.model.ReceivingPartnersResponse
import net.dorromex.send_money.domain.EnrollmentAccounts
import retrofit2.http.DELETE as b_2
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2

interface EnrollmentApi {

    /**
     * Same path as deleteEnrolledAccount; only the method annotation tells the fetch and the
     * delete apart.
     */
    @f_2("users-v2/enrolled-account")
    suspend fun getEnrolledAccounts(@t_2("pageSize") pageSize: Int): BaseResponse<EnrollmentAccounts>

    @b_2("users-v2/enrolled-account")
    suspend fun deleteEnrolledAccount(@t_2(value = "ids", encoded = true) ids: String): BaseResponse<out Any>

    @f_2("common/receiving-partners")
    suspend fun getReceivingPartners(
            @t_2("type") type: String,
            @t_2("pageSize") pageSize: Int
    ): BaseResponse<ReceivingPartnersResponse>

}

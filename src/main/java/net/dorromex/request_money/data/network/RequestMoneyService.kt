package net.dorromex.request_money.data.network

import net.dorromex.core.data.model.BaseResponse
import net.dorromex.request_money.data.model.PendingRequestMoneyResponse
import net.dorromex.request_money.data.model.RequestMoneyViaSmsResponse
import net.dorromex.request_money.data.model.SmsRequestMoney
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The request-money endpoints: the user's pending requests, one page at a time, and a request sent
 * by SMS, whose reply carries the text of the message to send.
 */
interface RequestMoneyService {

    @GET("money-transfer/request-money/pending")
    suspend fun getPendingRequestMoney(@Query("page") page: Int): BaseResponse<PendingRequestMoneyResponse>

    @POST("money-transfer/request-money/sms")
    suspend fun requestMoneyViaSms(@Body body: SmsRequestMoney): BaseResponse<RequestMoneyViaSmsResponse>
}

/*
 * Wraps RequestMoneyService calls in Resource results. A call that returns becomes a SUCCESS
 * Resource holding the response data and message, and any exception is handed to BaseRepository's
 * handleException.
 */
package app.requestmoney2

import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.request_money.data.model.PendingRequestMoneyResponse
import net.dorromex.request_money.data.model.SmsRequestMoney
import net.dorromex.request_money.data.network.RequestMoneyService

class RequestMoneyRepositoryImpl(
    private val service: RequestMoneyService
) : BaseRepository() {

    suspend fun getPendingRequestMoney(pageNo: Int): Resource<PendingRequestMoneyResponse> = try {
        val response = service.getPendingRequestMoney(pageNo)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleException(e)
    }

    suspend fun requestMoneyViaSms(amount: String, message: String?): Resource<String> = try {
        // Integer.parseInt throws NumberFormatException for an amount like "12.50" or "", which
        // the catch routes to handleException. A null message is sent as an empty string.
        val smsRequestMoney  = SmsRequestMoney(Integer.parseInt(amount), "", message.orEmpty())
        val response = service.requestMoneyViaSms(smsRequestMoney)
        val smsResponse = BaseResponse(response.responseStatus, response.responseMessage, response.responseData.smsMessage)
        Resource(Status.SUCCESS, smsResponse.responseData, smsResponse.responseMessage, null)
    } catch (e: Exception) {
        handleException(e)
    }

}

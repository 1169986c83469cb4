/*
 * Turns three enrollment API calls into Resource results: saved accounts by type, deleting one
 * account, and receiving partners for a service. Each call copies the raw response's status,
 * message and data into a BaseResponse. It then returns SUCCESS with that data and message. Any
 * exception is caught and mapped by the inherited toErrorResource.
 */
package send_money.data.repository

import app.sendmoney.api.EnrollmentApi
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.send_money.data.model.ReceivingPartnersResponse
import net.dorromex.send_money.domain.EnrollmentAccounts
import net.dorromex.send_money.domain.SendMoneyChannel
import app.resource.BaseRepository
import app.resource.Resource

class SendMoneyRepository constructor(private val service: EnrollmentApi) : BaseRepository() {

    /**
     * This method requests to retrieve saved accounts.
     */
    suspend fun getSavedAccounts(type: Int): Resource<EnrollmentAccounts> {
        return try {
            val responseBody = service.getEnrolledAccounts(type)
            val response = BaseResponse<EnrollmentAccounts>(
                responseBody.responseStatus,
                responseBody.responseMessage,
                responseBody.responseData
            )
            // The result is SUCCESS whenever the call returns, whatever responseStatus holds; only
            // a thrown exception produces an error Resource.
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    /**
     * This method requests to delete a saved account.
     * @param accountId Account id
     */
    suspend fun deleteSaveAccounts(accountId: String): Resource<Any> {
        return try {
            val responseBody = service.deleteEnrolledAccount(accountId)
            val response = BaseResponse<Any>(
                responseBody.responseStatus,
                responseBody.responseMessage,
                responseBody.responseData
            )
            // The deleted account's payload is passed through untyped as Any.
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    /**
     * This method requests to retrieve the available receiving partners.
     * @param serviceId Service id.
     */
    suspend fun getReceivingPartners(serviceId: String): Resource<List<SendMoneyChannel>> {
        return try {
            val responseBody = service.getReceivingPartners(serviceId, 1000)
            // If responseData is null or not a ReceivingPartnersResponse, the cast throws inside
            // the try, and the catch returns an error Resource instead of a partner list.
            var response = BaseResponse<List<SendMoneyChannel>>(
                responseBody.responseStatus, responseBody.responseMessage,
                (responseBody.responseData as ReceivingPartnersResponse).sendMoneyChannels
            )
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }
}

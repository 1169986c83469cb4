/*
 * Wraps three cash-out API calls so each returns a Resource: SUCCESS with the reply's data and
 * message, or whatever toErrorResource builds from any thrown Exception. Parameter maps are
 * copied, so the caller's map is never changed.
 */
package cashout.data

import app.resource.BaseRepository
import app.resource.Resource
import cashout.api.CashOutApi
import net.dorromex.cash_out.domain.PendingTransaction
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.data.network.repository.Status

class CashOutRepository(private val service: CashOutApi) : BaseRepository() {

    suspend fun getCashOutChannels(params: Map<String, String>): Resource<List<CashOutChannel>?> {
        return try {
            // Copying lets limit be dropped without touching the caller's map; for example
            // {page=1, limit=20} is sent as {page=1}.
            val modifiedParams = params.toMutableMap()
            // The channels are requested without a limit
            modifiedParams.remove("limit")
            val response = service.getCashOutChannels(modifiedParams)
            // The paginated data is unwrapped to its item list; a null or differently typed data
            // field makes the cast throw, which the catch turns into an error Resource.
            val editedResponse =
                BaseResponse(
                    response.responseStatus,
                    response.responseMessage,
                    (response.responseData as BasePaginationData<CashOutChannel>).items
                )
            Resource(
                Status.SUCCESS,
                editedResponse.responseData,
                editedResponse.responseMessage,
                null
            )
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

    suspend fun getCashOutPastTransactions(params: Map<String, String>): Resource<BasePaginationData<PendingTransaction>?> {
        return try {
            // Unlike the channel call, parameters pass unchanged, limit included, and the
            // paginated data is returned whole.
            val response = service.getPastTransactions(params.toMutableMap())
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

    suspend fun getPendingTransactions(params: Map<String, String>): Resource<BasePaginationData<PendingTransaction>?> {
        return try {
            val response = service.getPendingTransactions(params.toMutableMap())
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

}

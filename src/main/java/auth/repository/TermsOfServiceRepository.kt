/*
 * Fetches terms-of-service content for a screen and language, and records acceptance for a mobile
 * number. Each call maps the API response's data and message into a SUCCESS Resource. Exceptions
 * from either call are caught and converted through toErrorResource instead of propagating.
 */
package auth.repository

import app.api.TermsApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.auth.data.model.TOSAcceptanceRequest
import net.dorromex.auth.data.model.TermsOfServiceAcceptResponse
import net.dorromex.core.data.model.TOSDataResponse
import net.dorromex.core.data.network.repository.Status

class TermsOfServiceRepository(
    private val service: TermsApi
) : BaseRepository() {

    suspend fun acceptTOS(mobile: String): Resource<TermsOfServiceAcceptResponse> {
        return try {
            val request = TOSAcceptanceRequest(mobile)
            val response = service.acceptTos(request)
            Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage
            )
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

    suspend fun getTOSContent(
        screenName: String,
        lang: String
    ): Resource<TOSDataResponse> {
        return try {
            // screenName and lang reach the API unchanged; no validation or defaulting happens
            // here, so blank values are sent as given.
            val response = service.getTosSettings(screenName, lang)
            Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage
            )
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

}

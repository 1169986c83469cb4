/*
 * Fetches terms-of-service settings for a given type and language and posts the user's acceptance;
 * each result is wrapped in BaseResponse.
 */
package app.api

import net.dorromex.auth.data.model.TOSAcceptanceRequest
import net.dorromex.auth.data.model.TermsOfServiceAcceptResponse
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.TOSDataResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TermsApi {


    /**
     * Both query values are non-null, so every request carries both type and language.
     */
    @GET("common/tos-settings")
    suspend fun getTosSettings(
        @Query("type") type:String,
        @Query("language") language:String,
    ): BaseResponse<TOSDataResponse>


    @POST("users-v2/tos/accept")
    suspend fun acceptTos(@Body tosAcceptanceRequest: TOSAcceptanceRequest): BaseResponse<TermsOfServiceAcceptResponse>
}

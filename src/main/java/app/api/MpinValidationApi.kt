/*
 * One suspending Retrofit call posts a MobileRequest body to validate a mobile number; the reply
 * carries no typed payload, only the BaseResponse envelope.
 */
package app.api

import net.dorromex.auth.data.model.MobileRequest
import net.dorromex.core.data.model.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface MpinValidationApi {

    @POST("users-v2/auth/mobile/validate")
    suspend fun validateMobile(
        @Body mobileRequest: MobileRequest?
        ): BaseResponse<Unit?>
}

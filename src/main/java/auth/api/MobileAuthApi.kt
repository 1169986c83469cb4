/*
 * Declares the Retrofit suspend endpoints for mobile login and PIN update. Each sends its request
 * object as the body and returns the BaseResponse wrapper; the update-pin payload may be null.
 */
package auth.api

import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.auth.LoginRequest
import net.dorromex.core.data.model.auth.LoginResponse
import net.dorromex.core.data.model.auth.UpdateMpinResponse
import net.dorromex.core.data.model.auth.UpdatePinRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface MobileAuthApi {
    @POST("users-v2/auth/mobile/login")
    suspend fun login(
        @Body loginRequest: LoginRequest
    ): BaseResponse<LoginResponse>

    @POST("users-v2/auth/mobile/update-pin")
    suspend fun updatePin(
        @Body loginRequest: UpdatePinRequest
    ): BaseResponse<UpdateMpinResponse?>

}

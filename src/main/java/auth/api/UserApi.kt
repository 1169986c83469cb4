/*
 * Declares the Retrofit suspend endpoints for signed-in user operations: PIN update, logout,
 * cash-in amount limit, device pairing, the terms check, profile, token refresh and marketing
 * banners. Each call suspends until the server answers and yields a BaseResponse wrapper. Several
 * of the payloads are nullable.
 */
package auth.api

import mapping.RequestParams
import net.dorromex.core.data.model.AmountLimitResponse
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.auth.DevicePairedCheckedRequest
import net.dorromex.core.data.model.auth.LoginResponse
import net.dorromex.core.data.model.auth.TOSStatusResponse
import net.dorromex.core.data.model.auth.UpdateMpinResponse
import net.dorromex.core.data.model.auth.UpdatePinRequest
import net.dorromex.core.data.model.cash_in.InquireLimitRequest
import net.dorromex.core.domain.MarketingBanner
import net.dorromex.core.domain.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    @POST("users-v2/auth/mobile/update-pin")
    suspend fun updatePin(
        @Body loginRequest: UpdatePinRequest
    ): BaseResponse<UpdateMpinResponse?>

    @POST("users-v2/auth/mobile/logout")
    suspend fun logout(
        @Body params: RequestParams
    ): BaseResponse<Unit>

    @POST("money-transfer/cash-in/bank/inquire-limit")
    suspend fun getAmountLimit(
        @Body params: InquireLimitRequest
    ): BaseResponse<AmountLimitResponse>

    @POST("users-v2/device-pair/send-otp")
    suspend fun sendOtpDevicePairing(
        @Body request: DevicePairedCheckedRequest
    ): BaseResponse<Unit>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path of
     * the base URL, unlike the relative paths here. The mobile number goes in the query string.
     */
    @GET("/users-v2/tos/check")
    suspend fun checkTermAndTovenant(
        @Query("mobile") mobile: String
    ): BaseResponse<TOSStatusResponse>

    /**
     * This takes the same request type as sendOtpDevicePairing. The answer has no payload, so the
     * outcome is read from the wrapper.
     */
    @POST("users-v2/device-pair/check")
    suspend fun checkDevicePaired(
        @Body request: DevicePairedCheckedRequest
    ): BaseResponse<Unit>

    @GET("users-v2/profile")
    suspend fun getProfile(): BaseResponse<User?>

    /**
     * Sends no body; the server returns a LoginResponse that may be null.
     */
    @POST("users-v2/auth/mobile/refresh-token")
    suspend fun refreshToken(): BaseResponse<LoginResponse?>

    @GET("common/marketing-banners")
    suspend fun getMarketingBanners(): BaseResponse<MarketingBanner?>
}

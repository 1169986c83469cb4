/*
 * Retrofit endpoints for the reset-mpin path. They post a mobile number to send an OTP, post an
 * OTP request to confirm it, fetch ID-verification guideline content and look up security-question
 * status for a mobile number.
 */
package app.api

import net.dorromex.auth.data.model.ConfirmOtpRequest
import net.dorromex.auth.data.model.ConfirmOtpResponse
import net.dorromex.auth.data.model.MobileRequest
import net.dorromex.auth.data.model.SecurityQuestionsStatusResponse
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.domain.IdVerificationGuideline
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ResetMpinApi {

    //region sendOtp
    @POST("users-v2/reset-mpin/send-otp")
    suspend fun sendOtp(
        @Body mobileRequest: MobileRequest?
    ): BaseResponse<Unit?>
    //endregion

    @POST("users-v2/reset-mpin/confirm-otp")
    suspend fun confirmOtp(
        @Body confirmOtpRequest: ConfirmOtpRequest?
    ): BaseResponse<ConfirmOtpResponse?>

    /**
     * This path sits under the KYC upgrade-account tree rather than reset-mpin but is called
     * through this interface; the payload is a list of guidelines.
     */
    @GET("users-v2/kyc/upgrade-account/level-up/id-verification-content")
    suspend fun getIdVerificationContent(): BaseResponse<List<IdVerificationGuideline>>

    /**
     * Retrofit appends mobile as a query parameter, and a null mobile leaves the parameter out of
     * the URL.
     */
    @GET("users-v2/reset-mpin/answer-security-questions")
    suspend fun getSecurityQuestionsStatus(
        @Query("mobile") mobile: String?
    ): BaseResponse<SecurityQuestionsStatusResponse>
}

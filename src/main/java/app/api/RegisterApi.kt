/*
 * Three suspending POST endpoints under users-v2/register/: send an OTP for a mobile number,
 * confirm that OTP, and confirm a PIN. Only confirmOtp returns a typed payload,
 * ConfirmOtpResponse; the other two return an envelope with a Unit payload.
 */
package app.api

import net.dorromex.auth.data.model.ConfirmOtpRequest
import net.dorromex.auth.data.model.ConfirmOtpResponse
import net.dorromex.auth.data.model.ConfirmPinRequest
import net.dorromex.auth.data.model.MobileRequest
import net.dorromex.core.data.model.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit serializes each nullable request object as the request body through the configured
 * converter.
 */
interface RegisterApi {

    //region sendOtp
    @POST("users-v2/register/send-otp")
    suspend fun sendOtp(
        @Body mobileRequest: MobileRequest?
    ): BaseResponse<Unit?>
    //endregion


    //region confirmOtp
    @POST("users-v2/register/confirm-otp")
    suspend fun confirmOtp(
        @Body confirmOtpRequest: ConfirmOtpRequest?
    ): BaseResponse<ConfirmOtpResponse?>
    //endregion

    //region confirmPin
    @POST("users-v2/register/confirm-pin")
    suspend fun confirmPin(
        @Body confirmPinRequest: ConfirmPinRequest?
    ): BaseResponse<Unit?>
    //endregion
}

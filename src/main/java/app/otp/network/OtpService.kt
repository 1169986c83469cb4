/*
 * Retrofit interface whose suspend methods each POST to one path relative to the client's base URL
 * and return the decoded BaseResponse. Each operation has one call that asks for an OTP and one
 * that carries out the action. Failures surface as exceptions thrown from the suspend call.
 */
package app.otp.network

import mapping.RequestParams
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.data.model.cash_in.LinkBankPersonalInfoRequest
import net.dorromex.otp.data.model.LinkABRequest
import net.dorromex.otp.data.model.LinkDeviceRequest
import net.dorromex.otp.data.model.LinkDeviceResponse
import net.dorromex.otp.data.model.OtpRequest
import net.dorromex.otp.data.model.SendOtpDeviceLinkingResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Endpoints of the OTP-protected operations (app.otp.repository.OtpRepository): linking a device,
 * cancelling a pending cash-in and linking an AllBank account.
 */
interface OtpService {

    /**
     * The device to link is named by its push token, sent as the X-DEVICE-ID header.
     */
    @POST("users-v2/linked-device/send-otp")
    suspend fun sendOtpDeviceLinking(
        @Header("X-DEVICE-ID") deviceToken: String
    ): BaseResponse<SendOtpDeviceLinkingResponse>

    @POST("users-v2/linked-device")
    suspend fun linkDevice(@Body request: LinkDeviceRequest): BaseResponse<LinkDeviceResponse>

    /**
     * The id fills the {id} path segment as its decimal text, so 42 posts to
     * money-transfer/cash-in/pending/42/cancel.
     */
    @POST("money-transfer/cash-in/pending/{id}/cancel")
    suspend fun cancelPendingCashIn(
        @Path("id") id: Int,
        @Body request: OtpRequest
    ): BaseResponse<Unit>

    /**
     * Takes no arguments, so the call itself names no pending cash-in; only the later cancel call
     * carries an id.
     */
    @POST("money-transfer/cash-in/pending/cancel/send-otp")
    suspend fun requestCancelPendingCashInOtp(): BaseResponse<Unit>

    /**
     * RequestParams is sent as the request body by the client's converter.
     */
    @POST("money-transfer/cash-in/allbank/otp")
    suspend fun requestAllBankOtp(@Body params: RequestParams): BaseResponse<AllBankOtpResponse>

    @POST("money-transfer/cash-in/allbank/link")
    suspend fun linkAllBankAccount(@Body request: LinkABRequest): BaseResponse<Unit>

    /**
     * Sends the personal details in the body and returns the same response type as
     * requestAllBankOtp.
     */
    @POST("money-transfer/cash-in/allbank/verify")
    suspend fun verifyAllBankInfoAndRequestOtp(
        @Body request: LinkBankPersonalInfoRequest
    ): BaseResponse<AllBankOtpResponse>
}

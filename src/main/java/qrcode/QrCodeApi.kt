/*
 * Declares three Retrofit GET endpoints that fetch QR data. Each is a suspend call that returns
 * its payload wrapped in BaseResponse.
 */
package qrcode

import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.RequestMoneyQrResponse
import net.dorromex.qr_code.data.model.AccountQrResponse
import net.dorromex.qr_code.data.model.PayQrResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface QrCodeApi
{
    @GET("money-transfer/send-money/personal-qr")
    suspend fun fetchPersonalQr(): BaseResponse<PayQrResponse>

    @GET("money-transfer/request-money/qr")
    suspend fun fetchRequestMoneyQr(@Query("amount") amount: String): BaseResponse<RequestMoneyQrResponse>

    @GET("users-v2/profile/qr")
    suspend fun fetchAccountQr(): BaseResponse<AccountQrResponse>
}

/*
 * Turns three QR-code calls on the API service into Resource results. Each suspend function awaits
 * its service call and copies the response's data and message into a SUCCESS Resource with a null
 * fourth argument. Any Exception goes to the inherited handleException instead.
 */
package app.qrcode.repository

import qrcode.QrCodeApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.data.model.RequestMoneyQrResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.qr_code.data.model.AccountQrResponse
import net.dorromex.qr_code.data.model.PayQrResponse
import session.prefs.SessionPreferences

class QrCodeRepository(private val service: QrCodeApi, val preferences: SessionPreferences) : BaseRepository() {

    suspend fun getAccountQrCodeData(): Resource<AccountQrResponse> = try {
        val response = service.fetchAccountQr()
        val responseData = response.responseData
        val responseMessage = response.responseMessage

        Resource(Status.SUCCESS, responseData, responseMessage, null)
    } catch (e: Exception) {
        // Because try is used as an expression, whatever handleException returns becomes this
        // function's result.
        handleException(e)
    }

    suspend fun getPayQr(): Resource<PayQrResponse> = try {
        val response = service.fetchPersonalQr()
        val responseData = response.responseData
        val responseMessage = response.responseMessage

        Resource(Status.SUCCESS, responseData, responseMessage, null)
    } catch (e: Exception) {
        handleException(e)
    }

    /**
     * The amount string goes to the service unchanged, with no parsing or checks here.
     */
    suspend fun getRequestMoneyQrData(amount: String): Resource<RequestMoneyQrResponse> = try {
        val response = service.fetchRequestMoneyQr(amount)
        val responseData = response.responseData
        val responseMessage = response.responseMessage

        Resource(Status.SUCCESS, responseData, responseMessage, null)
    } catch (e: Exception) {
        handleException(e)
    }
}

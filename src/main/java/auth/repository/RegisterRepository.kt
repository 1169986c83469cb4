/*
 * Wraps three registration calls on the injected API: sending an OTP, confirming it, and
 * confirming a PIN. Each call turns the API response's data and message into a SUCCESS Resource.
 * Any exception, including one thrown while the request is being built, is caught and converted
 * through toErrorResource, so callers get a Resource back instead of an exception. The methods
 * keep no state beyond the two constructor dependencies, and the code enforces no order between
 * them.
 */
package auth.repository

import app.api.RegisterApi
import app.network2.DeviceTokenProvider
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.auth.data.model.ConfirmOtpRequest
import net.dorromex.auth.data.model.ConfirmOtpResponse
import net.dorromex.auth.data.model.ConfirmPinRequest
import net.dorromex.auth.data.model.MobileRequest
import net.dorromex.core.data.network.repository.Status

class RegisterRepository(
    private val service: RegisterApi,
    private val deviceTokenHelper: DeviceTokenProvider
) : BaseRepository() {

    suspend fun confirmMPin(
        mobile: String,
        pin: String
    ): Resource<Unit> {
        return try {
            // A missing device token does not block the request; it goes out with an empty token
            // instead.
            val deviceToken = deviceTokenHelper.getDeviceToken() ?: ""
            val request = ConfirmPinRequest(mobile, pin, deviceToken)
            val response = service.confirmPin(request)
            Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage
            )
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun confirmOtp(
        otp: String,
        mobile: String
    ): Resource<ConfirmOtpResponse> {
        return try {
            // The request takes mobile before otp, the reverse of this method's parameter order,
            // so swapping arguments at a call site would not be caught by types.
            val request = ConfirmOtpRequest(mobile, otp)
            val response = service.confirmOtp(request)
            Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage
            )
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun requestOtp(mobile: String): Resource<Unit> {
        return try {
            val request = MobileRequest(mobile)
            val response = service.sendOtp(request)
            Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage
            )
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

}

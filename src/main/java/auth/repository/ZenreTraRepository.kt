/*
 * Sends and confirms OTPs for a mobile number, reads the ID verification guidelines and checks the
 * security question status through the reset API. Each method wraps the reply in a Resource and
 * turns any Exception into an error Resource through toErrorResource. Both OTP methods also remove
 * the stored PIN entry from shared preferences. They do this only after the API call returns, so a
 * failed request leaves the PIN in place.
 */
package auth.repository

import app.resource.BaseRepository
import app.resource.Resource
import app.api.ResetMpinApi
import session.prefs.SessionPreferences

import net.dorromex.auth.data.model.ConfirmOtpRequest
import net.dorromex.auth.data.model.ConfirmOtpResponse
import net.dorromex.auth.data.model.MobileRequest
import net.dorromex.auth.data.model.SecurityQuestionsStatusResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.IdVerificationGuideline

class ZenreTraRepository(
    val service : ResetMpinApi,
    val preference: SessionPreferences) : BaseRepository() {

    suspend fun confirmOtp(mobileNumber: String, otp: String): Resource<ConfirmOtpResponse> {
        try {
            val data = ConfirmOtpRequest(mobileNumber, otp)
            val response = service.confirmOtp(data)
            // Drop the stored PIN once the OTP is confirmed
            preference.sharedPreferences.edit().remove(SessionPreferences.PrefKey.PREF_PIN.name).apply()
            return Resource(Status.SUCCESS, response.responseData, response.responseMessage)

        } catch (throwable: Exception) {
            return throwable.toErrorResource()
        }
    }

    suspend fun getIdVerificationGuideLines(): Resource<List<IdVerificationGuideline>> {
        return try {
            val response = service.getIdVerificationContent()
            // Resource.success is given only the data, so unlike the other methods the reply's
            // message is not passed on to the caller.
            Resource.success(response.responseData)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun getSecurityQuestionsStatus(mobile: String): Resource<SecurityQuestionsStatusResponse> {
        return try {
            val response = service.getSecurityQuestionsStatus(mobile)
            Resource(Status.SUCCESS,response.responseData, response.responseMessage)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun requestOtp(mobile: String): Resource<Unit> {
        return try {
            val response = service.sendOtp(MobileRequest(mobile))
            // The PIN is cleared as soon as an OTP is sent, not just on confirmation. Requesting a
            // new or repeat OTP therefore also drops it.
            preference.sharedPreferences.edit().remove(SessionPreferences.PrefKey.PREF_PIN.name).apply()
            Resource(Status.SUCCESS,response.responseData, response.responseMessage)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
}

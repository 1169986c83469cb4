/*
 * Wraps the OTP, bank-linking and device-linking calls on OtpService in suspend methods that each
 * return a Resource. Each method builds a request from its arguments, or reads the stored device
 * token from SessionPreferences, and awaits the service. On success it wraps responseData and
 * responseMessage with Status.SUCCESS and a null fourth argument. On failure, any Exception is
 * handed to BaseRepository's toErrorResource instead of propagating.
 */
package app.otp.repository

import app.otp.network.OtpService
import app.resource.BaseRepository
import app.resource.Resource
import mapping.RequestParams
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.data.model.cash_in.LinkBankPersonalInfoRequest
import net.dorromex.core.data.network.repository.Status
import net.dorromex.otp.data.model.LinkABRequest
import net.dorromex.otp.data.model.LinkDeviceRequest
import net.dorromex.otp.data.model.LinkDeviceResponse
import net.dorromex.otp.data.model.OtpRequest
import net.dorromex.otp.data.model.SendOtpDeviceLinkingResponse
import session.prefs.SessionPreferences

/**
 * Repository class that works with local-remote data sources.
 */
class OtpRepository(
    val service: OtpService,
    val preferences: SessionPreferences,

) : BaseRepository() {

    /**
     * Cancels the pending cash-in identified by id, sending the OTP wrapped in an OtpRequest body.
     */
    suspend fun cancelPendingCashIn(id: Int, otp: String): Resource<Unit> {
        return try {
            val response = service.cancelPendingCashIn(id, OtpRequest(otp))
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            // Failures are converted rather than rethrown, so callers check the Resource status
            // instead of catching exceptions.
            toErrorResource(e)
        }
    }

    suspend fun linkAllBankAccount(
        mobileNo: String,
        bankCode: String,
        accountNo: String,
        firstName: String,
        lastName: String
    ): Resource<Unit> {
        return try {
            val response = service.linkAllBankAccount(
                LinkABRequest(
                    mobileNo, bankCode, accountNo, firstName, lastName
                )
            )
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    suspend fun linkDevice(
        mobileNo: String,
        otp: String
    ): Resource<LinkDeviceResponse> {
        return try {
            val response = service.linkDevice(
                LinkDeviceRequest(
                    mobileNo, preferences.getDeviceToken().orEmpty(), otp
                )
            )
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    suspend fun requestAllBankOtp(
            action: String,
            action2: String,
            action3: String): Resource<AllBankOtpResponse> {
        return try {
            val response = service.requestAllBankOtp(
                    RequestParams().apply {
                            // Each key is fixed: action goes under "action", action2 under "bank"
                            // and action3 under "accountNo", so ("x", "B1", "123") yields exactly
                            // those three entries.
                            put("action",action)
                            put("bank",action2)
                            put("accountNo",action3)
                    }
            )
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    suspend fun requestCancelPendingCashInOtp(): Resource<Unit> {
        return try {
            val response = service.requestCancelPendingCashInOtp()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    suspend fun sendOtpDeviceLinking(): Resource<SendOtpDeviceLinkingResponse> {
        return try {
            // Uses the same orEmpty fallback as linkDevice, so an empty token is sent when none is
            // stored.
            val response = service.sendOtpDeviceLinking(
                preferences.getDeviceToken().orEmpty()
            )
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    suspend fun verifyAllBankInfoAndRequestOtp(
        mobileNo: String,
        bankCode: String,
        accountNo: String,
        firstName: String,
        lastName: String,
        idNo: String
    ): Resource<AllBankOtpResponse> {
        return try {
            val response = service.verifyAllBankInfoAndRequestOtp(
                LinkBankPersonalInfoRequest(
                    "linking", bankCode, accountNo, firstName, lastName, idNo, mobileNo
                )
            )
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }
}

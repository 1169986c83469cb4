/*
 * Wraps the authentication endpoints in suspend calls that each return a Resource, and turns any
 * thrown exception into the BaseRepository error result through handleError. Login state lives in
 * SessionPreferences: validateAccount records the mobile number, confirmLogin writes the session,
 * push token and benefit list, and logout clears everything. The push token is read from
 * preferences first and fetched from DeviceTokenProvider only when none is stored. Private
 * extensions and top-level builder functions let the calls use this repository's parameter names,
 * while the request types and API methods keep their own.
 */
package auth.repository

import androidx.core.content.edit
import app.api.MpinValidationApi
import app.network2.DeviceTokenProvider
import app.resource.BaseRepository
import app.resource.Resource
import auth.api.MobileAuthApi
import auth.api.UserApi
import mapping.RequestParams
import net.dorromex.auth.data.model.MobileRequest
import net.dorromex.core.data.model.auth.DevicePairedCheckedRequest
import net.dorromex.core.data.model.auth.LoginRequest
import net.dorromex.core.data.model.auth.LoginResponse
import net.dorromex.core.data.model.auth.TOSStatusResponse
import net.dorromex.core.data.model.auth.UpdateMpinResponse
import net.dorromex.core.data.model.auth.UpdatePinRequest
import net.dorromex.core.data.network.repository.Status
import session.prefs.SessionPreferences

class LoginRepository(
    private val loginService: MpinValidationApi,
    private val coreService: UserApi,
    private val coreLoginService: MobileAuthApi,
    private val preferences: SessionPreferences,
    private val deviceTokenHelper: DeviceTokenProvider
) : BaseRepository() {

    suspend fun validateAccount(mobile: String): Resource<Unit> {
        return try {
            val response = loginService.validateMobile(MobileRequest(mobile))
            // The mobile number is stored only after validateMobile returns, so a failed
            // validation leaves any earlier stored number in place.
            preferences.sharedPreferences.edit {
                putString(SessionPreferences.PrefKey.PREF_MOBILE.name, mobile)
                apply()
            }
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * deviceId is the device-pairing code from the OTP screen (sent as the request's otp); without
     * it the login works only from an already paired device.
     */
    suspend fun confirmLogin(mobile: String, password: String, deviceId: String? = null): Resource<LoginResponse> {
        return try {
            // The stored token wins over a fresh one. If both sources give null, the request's
            // deviceId becomes an empty string while notificationToken stays null.
            val notificationToken = preferences.getDeviceToken() ?: deviceTokenHelper.getDeviceToken()
            val request = LoginRequest(
                mobile = mobile,
                password = password,
                deviceId = notificationToken ?: "",
                notificationToken = notificationToken,
                userDeviceId = deviceId
            )
            // If the login call throws, nothing below runs and no session is saved.
            val response = coreLoginService.login(request)
            
            // Save session info
            preferences.saveSession(
                userId = response.responseData.user.id,
                mobile = mobile,
                password = password,
                profileId = response.responseData.user.profileId,
                token = response.responseData.token,
                tokenType = response.responseData.tokenType,
                refreshToken = response.responseData.refreshToken
            )
            // This saves the same token the request was sent with, which may be null.
            preferences.saveDeviceToken(notificationToken)
            
            // Fetch user benefits separately and store them
            val profileResponse = coreService.getProfile()
            // The session is already saved at this point, so a failed profile fetch returns the
            // handleError result while the stored session and token remain.
            val benefits = profileResponse.responseData?.benefits
            preferences.sharedPreferences.edit {
                // toSet collapses duplicate benefits. A null benefits list passes null, which
                // SharedPreferences treats as removing the key.
                putStringSet(SessionPreferences.PrefKey.PREF_USER_BENEFITS.name, benefits?.toSet())
                apply()
            }
            
            // The result carries the login response, not the profile.
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    suspend fun checkTOSStatus(mobile: String): Resource<TOSStatusResponse> {
        return try {
            val response = coreService.checkTos(mobile)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    suspend fun sendPairedDeviceOTP(mobile: String): Resource<Unit> {
        return try {
            // Nothing from the response is kept, so success means only that the call did not
            // throw.
            coreService.sendDevicePairOtp(DevicePairedCheckedRequest(null, mobile))
            Resource.success(Unit)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    suspend fun checkPairedDevice(mobile: String): Resource<Unit> {
        return try {
            // This uses the same token fallback as confirmLogin, but a missing token is sent as
            // null rather than as an empty string.
            val deviceId = preferences.getDeviceToken() ?: deviceTokenHelper.getDeviceToken()
            // Whether the device is paired is signalled only by whether this call throws, because
            // the response is discarded.
            coreService.checkDevicePaired(DevicePairedCheckedRequest(mobile = mobile, deviceToken = deviceId))
            Resource.success(Unit)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    suspend fun logout(): Resource<Unit> {
        return try {
            val params = RequestParams()
            // The push token is sent as it is stored, so it may be null.
            params.addProperty("notificationToken", preferences.getDeviceToken())
            // With no stored access token, the server call is skipped and only local data is
            // cleared.
            if (preferences.getToken() != null) {
                coreService.logout(params)
            }
            // This is reached only if the server logout did not throw, so a failed logout leaves
            // the session in preferences.
            preferences.clearAll()
            Resource.success(Unit)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    suspend fun updateMpin(oldPin: String, newPin: String): Resource<UpdateMpinResponse> {
        return try {
            val response = coreService.updatePin(UpdatePinRequest(oldPin = oldPin, newPin = newPin))
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    // The forms this repository builds its requests in, mapped onto the API's names.

    /** Profile ids arrive as Int; the session stores them as Long. */
    private fun SessionPreferences.saveSession(
        userId: Int, mobile: String, password: String, profileId: Int,
        token: String, tokenType: String, refreshToken: String?
    ) = saveSession(userId.toLong(), mobile, password, profileId.toLong(), token, tokenType, refreshToken)

    /**
     * Gives checkTermAndTovenant the name checkTOSStatus calls. The same is done for the pairing
     * OTP below, with the request passed through unchanged.
     */
    private suspend fun UserApi.checkTos(mobile: String) = checkTermAndTovenant(mobile)

    private suspend fun UserApi.sendDevicePairOtp(request: DevicePairedCheckedRequest) = sendOtpDevicePairing(request)
}

/** The login body: password is the MPIN, userDeviceId the device-pairing code (otp) when there is one. */
private fun LoginRequest(
    mobile: String, password: String, deviceId: String, notificationToken: String?, userDeviceId: String?
) = LoginRequest(mobile = mobile, pin = password, deviceId = deviceId, deviceToken = notificationToken, otp = userDeviceId)

/** The paired-device check body; deviceToken is the push token the device id is taken from. */
private fun DevicePairedCheckedRequest(mobile: String, deviceToken: String?) =
    DevicePairedCheckedRequest(deviceId = deviceToken, mobile = mobile)

/** The MPIN change body: the current MPIN is checked before newPin replaces it. */
private fun UpdatePinRequest(oldPin: String, newPin: String) = UpdatePinRequest(currentPin = oldPin, newPin = newPin)

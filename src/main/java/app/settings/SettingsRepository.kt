package app.settings

import app.resource.BaseRepository
import app.resource.Resource
import settings.SettingsApi
import auth.api.MobileAuthApi
import app.network2.DeviceTokenProvider
import session.prefs.SessionPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.auth.LoginRequest
import net.dorromex.core.data.model.auth.UpdateMpinResponse
import net.dorromex.core.data.model.auth.UpdatePinRequest
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.SecurityQuestion
import net.dorromex.settings.data.model.UserSettingsRequest
import net.dorromex.settings.domain.LinkedDevice
import net.dorromex.settings.domain.SecurityQuestionInput

/**
 * Wraps each settings and PIN call in try/catch, so callers receive a Resource instead of an
 * exception. Any failure is converted through toErrorResource.
 */
class SettingsRepository(
    private val service: SettingsApi,
    private val coreLoginService: MobileAuthApi,
    val preference: SessionPreferences,
    private val deviceTokenHelper: DeviceTokenProvider,
) : BaseRepository() {

    suspend fun getLinkedDevices(queryMap: Map<String, String>): Resource<BasePaginationData<LinkedDevice>> {
        return try {
            val response = service.fetchLinkedDevices(queryMap)
            // On success, the server's data and message pass through unchanged, and the fourth
            // argument stays null, as in the other methods here.
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

    suspend fun getSecurityQuestions(queryMap: Map<String, String>): Resource<List<SecurityQuestion>> {
        return try {
            val response = service.fetchSecurityQuestions(queryMap)
            // The !! makes a missing responseData throw inside the try, so it comes back as an
            // error result rather than escaping to the caller.
            Resource.success(response.responseData!!.items)
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

    suspend fun submitSecurityQuestions(questions: List<SecurityQuestionInput>): Resource<Unit?> {
        return try {
            // Builds a body shaped {"answers":[{"questionId":…,"answer":…}]} with one object per
            // input, in list order. An empty list sends an empty answers array, and an input whose
            // question is null gets a JSON null questionId.
            val params = JsonObject()
            val answers = JsonArray()
            questions.forEach {
                val obj = JsonObject()
                obj.addProperty("questionId", it.question?.id)
                obj.addProperty("answer", it.answer)
                answers.add(obj)
            }
            params.add("answers", answers)
            val response = service.updateSecurityQuestions(params)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

    suspend fun unlinkDevice(id: String): Resource<Unit?> {
        return try {
            val response = service.deleteLinkedDevice(id)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

    /**
     * Changes the PIN, then logs in again with the new PIN and stores the new session. The result
     * carries the PIN update's data and message, not the login's.
     */
    suspend fun updatePinThenLogin(
        userName: String,
        confirmedPin: String,
        newPin: String,
        password: String,
    ): Resource<UpdateMpinResponse?> {
        return try {
            // Use the stored device token, or obtain a fresh one when none is saved
            val deviceToken = preference.getDeviceToken() ?: deviceTokenHelper.getDeviceToken()
            val updatePin = coreLoginService.updatePin(
                UpdatePinRequest(
                    currentPin = confirmedPin,
                    newPin = newPin,
                )
            )

            // Login must come after updatePin because it authenticates with newPin. If login or
            // saving throws, updatePin has already completed, no new session is stored, and an
            // error result is returned.
            val user = coreLoginService.login(
                LoginRequest(
                    mobile = userName,
                    pin = newPin,
                    deviceId = deviceToken ?: "",
                    deviceToken = deviceToken
                )
            ).responseData!!

            preference.saveSession(
                userId = user.user.id.toLong(),
                mobileNumber = userName,
                pin = password,
                profileId = user.user.profileId.toLong(),
                token = user.token,
                tokenType = user.tokenType,
                refreshToken = user.refreshToken
            )

            // Saved after the session, so a later call finds the token in preferences instead of
            // asking the provider again.
            preference.saveDeviceToken(deviceToken)

            Resource(Status.SUCCESS, updatePin.responseData, updatePin.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * The request is forwarded as given, with no local checks, and the response is wrapped like
     * the others.
     */
    suspend fun updateUserSettings(settings: UserSettingsRequest): Resource<Unit?> {
        return try {
            val response = service.updateUserSettings(
                settings
            )
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
}

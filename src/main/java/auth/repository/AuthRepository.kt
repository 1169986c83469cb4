/*
 * Fetches support contacts, marketing banners, the MPIN background and the app version from two
 * APIs, and wraps each reply in a Resource. Each method follows the same pattern: a reply becomes
 * a SUCCESS Resource built from its data and message, and any Exception becomes an error Resource
 * through toErrorResource. Only the support contacts are also written to the session preferences,
 * so later reads can use the stored copy.
 */
package auth.repository

import app.resource.BaseRepository
import app.resource.Resource
import auth.api.UserApi
import app.api.CommonApi
import session.prefs.SessionPreferences

import net.dorromex.auth.data.model.MpinBackgroundResponse
import net.dorromex.core.data.model.AppVersion
import net.dorromex.core.data.model.SupportContactsResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.MarketingBanner

class AuthRepository(
    val coreService: UserApi,
    val service : CommonApi,
    val preference: SessionPreferences
) : BaseRepository() {

    suspend fun getAndSaveSupportContacts(): Resource<SupportContactsResponse> {
        return try {
            val response = service.getContactUs()
            // Saving happens before the Resource is built, so a failure while saving is caught
            // below and the caller gets an error even though the fetch itself worked.
            preference.saveSupportContacts(response.responseData)
            return Resource(
                Status.SUCCESS,
                response.responseData,
                response.responseMessage
            )
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
    suspend fun getMarketingData(): Resource<MarketingBanner> {
        return try {
            // Banners come from the user API, while the other three methods use the common API.
            val response = coreService.getMarketingBanners()
            return Resource(
                Status.SUCCESS,
                response.responseData,
                response.responseMessage,
            )
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
    suspend fun getMpinBackground(): Resource<MpinBackgroundResponse> {
        return try {
            val response = service.getMpinBackground()
            return Resource(
                Status.SUCCESS,
                response.responseData,
                response.responseMessage
            )
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
    suspend fun getVersion(): Resource<AppVersion> {
        return try {
            val response = service.getAppVersion()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
}

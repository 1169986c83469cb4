/*
 * Wraps the dashboard's remote calls in Resource results, so callers get a status object instead
 * of an exception. Each suspend method calls UserApi or NotificationApi, packs the response data
 * and server message with Status.SUCCESS, and turns any thrown Exception into an error Resource
 * through toErrorResource. Only logOut also changes SessionPreferences, which it reads before the
 * request and clears after it.
 */
package dashboard.data.repository

import app.notification.service.NotificationApi
import app.resource.BaseRepository
import app.resource.Resource
import auth.api.UserApi
import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.MarketingBanner
import net.dorromex.notification.data.model.NotificationCountResponse
import session.prefs.SessionPreferences

class DashboardRepository(private val service: UserApi,
                          private val notificationService: NotificationApi,
                          val preferences: SessionPreferences): BaseRepository() {

    /**
     * Unlike Resource.success, the four-argument constructor keeps the server's responseMessage
     * next to the data.
     */
    suspend fun getMarketingData(): Resource<MarketingBanner> = try {
        val response = service.getMarketingBanners()
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception){ e.toErrorResource() }

    suspend fun getNotificationCount(isRead: Boolean): Resource<NotificationCountResponse> = try {
        val response = notificationService.getNotificationCount(isRead)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception){ e.toErrorResource() }


    /**
     * Preferences are cleared only after logout returns without throwing, so a failed request
     * returns an error Resource and leaves the stored session in place.
     */
    suspend fun logOut(): Resource<Unit> = try {
        val params = RequestParams().apply {
            put("notificationToken", preferences.getDeviceToken())
        }
        service.logout(params)
        preferences.clearAll()
        Resource.success(Unit)
    } catch (e: Exception){ e.toErrorResource() }
}

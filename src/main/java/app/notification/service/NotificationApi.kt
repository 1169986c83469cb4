/*
 * Declares the Retrofit suspend endpoints the notification feature calls, with paths relative to
 * the client's base URL. Each parses the server body into BaseResponse: lists arrive as
 * BasePaginationData, and calls with no useful payload use BaseResponse<Unit>. The
 * recent-transactions endpoint sits under transaction-v2 instead of noti.
 */
package app.notification.service

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.notification.data.model.NotificationCountResponse
import net.dorromex.notification.data.model.NotificationUpdateRequest
import net.dorromex.notification.domain.Notification
import net.dorromex.transaction_history.domain.Transaction
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NotificationApi {

    /**
     * Every map entry is sent as a query parameter, so the caller decides which keys go out.
     */
    @GET("noti/notifications")
    suspend fun getNotifications(
        @QueryMap params: Map<String, String>
    ): BaseResponse<BasePaginationData<Notification>>

    /**
     * The id is substituted into the path, so 5 requests noti/notifications/5.
     */
    @GET("noti/notifications/{id}")
    suspend fun getNotification(@Path("id") notificationId: Int): BaseResponse<Notification>

    @PATCH("noti/notifications")
    suspend fun updateNotifications(
        @Body updateRequest: NotificationUpdateRequest
    ): BaseResponse<Unit>

    /**
     * Retrofit repeats the query once per list element, so ids [3, 7] becomes ids=3&ids=7.
     */
    @DELETE("noti/notifications")
    suspend fun deleteNotifications(
        @Query("ids") ids: List<Int>
    ): BaseResponse<Unit>

    /**
     * The boolean is sent as isRead=true or isRead=false.
     */
    @GET("noti/notifications/count")
    suspend fun getNotificationCount(
        @Query("isRead") isRead: Boolean
    ): BaseResponse<NotificationCountResponse>

    @GET("transaction-v2/transaction/recent")
    suspend fun getRecentTransactions(
        @Query("refno") refno: String
    ): BaseResponse<BasePaginationData<Transaction>>
}

/*
 * Wraps each notification and transaction-lookup call to NotificationApi in a Resource. Every
 * method makes one suspending service call and copies the response's data and message into a
 * SUCCESS Resource, with null as the fourth argument. Any thrown Exception is turned into an error
 * Resource through toErrorResource. Nothing is cached, so every call goes to the service again.
 */
package app.notification.repository

import app.notification.service.NotificationApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.notification.data.model.NotificationUpdateRequest
import net.dorromex.notification.domain.Notification
import net.dorromex.transaction_history.domain.Transaction

class NotificationRepository(private val service: NotificationApi) : BaseRepository() {

    /**
     * The params map is passed unchanged to getNotifications, so the caller decides the paging and
     * filter keys.
     */
    suspend fun getListNotification(
        params: Map<String, String>
    ): Resource<BasePaginationData<Notification>> {
        try {
            val response: BaseResponse<BasePaginationData<Notification>> =
                service.getNotifications(params)
            // SUCCESS here only means that no exception was thrown, because the response body is
            // copied without being checked.
            return Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage,
                null
            )
        } catch (exception: Exception) {
            // Anything the service throws comes back to the caller as a Resource instead of
            // propagating.
            return exception.toErrorResource()
        }
    }

    suspend fun getNotification(notificationId: Int): Resource<Notification> {
        try {
            val response: BaseResponse<Notification> =
                service.getNotification(notificationId = notificationId)
            return Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage,
                null
            )
        } catch (exception: Exception) {
            return exception.toErrorResource()
        }
    }

    /**
     * The notification id is sent as the refno of the recent-transactions request, and the result
     * stays a paginated list.
     */
    suspend fun getTransactionDetail(
        notificationId: String,
    ): Resource<BasePaginationData<Transaction>> {
        try {
            // The String id goes straight into refno with no conversion, while getNotification
            // takes an Int id.
            val response = service.getRecentTransactions(refno = notificationId)
            return Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage,
                null
            )
        } catch (exception: Exception) {
            return exception.toErrorResource()
        }
    }

    /**
     * Marks every listed notification with the same isRead value in a single request.
     */
    suspend fun readNotifications(
        notificationIds: List<Int>,
        isRead: Boolean
    ): Resource<Unit> {
        try {
            // The ids and the flag travel together in one NotificationUpdateRequest body, so there
            // is no per-id value.
            val response = service.updateNotifications(
                updateRequest = NotificationUpdateRequest(
                    ids = notificationIds,
                    isRead = isRead
                )
            )

            // The data type is Unit, so only the status and the message carry any information.
            return Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage,
                null
            )
        } catch (exception: Exception) {
            return exception.toErrorResource()
        }
    }

    suspend fun deleteNotifications(
        notificationIds: List<Int>,
    ): Resource<Unit> {
        try {
            // Deletes all the listed ids in one call, and an empty list is still passed to the
            // service as it is.
            val response = service.deleteNotifications(ids = notificationIds)
            return Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage,
                null
            )
        } catch (exception: Exception) {
            return exception.toErrorResource()
        }
    }


}

/*
 * Wraps each reminder call on ReminderApi in a Resource, so callers get a status, data and message
 * instead of an exception. Every method follows one pattern: it awaits one service call, copies
 * responseData and responseMessage into a SUCCESS Resource, and turns any caught Exception into a
 * Resource through toErrorResource. The class holds no state of its own beyond the injected
 * service, so its methods can be called in any order.
 */
package app.bills.repository

import app.billpayment.api.ReminderApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.data.network.repository.Status
import net.dorromex.pay_bills.data.model.CreateReminderRequest
import net.dorromex.pay_bills.data.model.ReminderValidationResponse
import net.dorromex.pay_bills.data.model.RemindersResponse
import net.dorromex.pay_bills.domain.ReminderItem

class RemindersRepository(private val service: ReminderApi) : BaseRepository() {

    suspend fun createReminders(request: CreateReminderRequest): Resource<ReminderItem> =
        try {
            // The awaited call sits inside try, so any Exception it throws comes back as an error
            // Resource rather than reaching the caller.
            val result = service.saveReminder(request)
            // The fourth Resource argument is passed by position as null after the named ones, and
            // the same holds for every method here.
            Resource(
                status = Status.SUCCESS,
                data = result.responseData,
                message = result.responseMessage,
                null,
            )
        } catch (throwable: Exception) {
            throwable.toErrorResource()
        }

    suspend fun deleteReminder(id: Int): Resource<Unit> =
        try {
            val result = service.deleteReminder(id)
            Resource(
                status = Status.SUCCESS,
                data = result.responseData,
                message = result.responseMessage,
                null,
            )
        } catch (throwable: Exception) {
            throwable.toErrorResource()
        }

    suspend fun editReminder(id: Int, request: CreateReminderRequest): Resource<Unit> =
        try {
            // Editing sends the same CreateReminderRequest shape as creation, with the target
            // chosen by id.
            val result = service.updateReminder(id, request)
            Resource(
                status = Status.SUCCESS,
                data = result.responseData,
                message = result.responseMessage,
                null,
            )
        } catch (throwable: Exception) {
            throwable.toErrorResource()
        }

    suspend fun getReminder(id: Int): Resource<ReminderItem> =
        try {
            val result = service.getReminderDetail(id)
            Resource(
                status = Status.SUCCESS,
                data = result.responseData,
                message = result.responseMessage,
                null,
            )
        } catch (throwable: Exception) {
            throwable.toErrorResource()
        }

    suspend fun getReminders(page: Int, pageSize: Int): Resource<RemindersResponse> =
        try {
            // Arguments go to the service as pageSize then page, the reverse of this method's own
            // parameter order.
            val result = service.getReminders(pageSize, page)
            Resource(
                status = Status.SUCCESS,
                data = result.responseData,
                message = result.responseMessage,
                null,
            )
        } catch (throwable: Exception) {
            throwable.toErrorResource()
        }


    suspend fun validateReminder(id: Int, request: String): Resource<ReminderValidationResponse> =
        try {
            // The id and the string are forwarded unchanged, and the result is returned as a
            // ReminderValidationResponse in data.
            val result = service.checkReminderExists(id, request)
            Resource(
                status = Status.SUCCESS,
                data = result.responseData,
                message = result.responseMessage,
                null,
            )
        } catch (throwable: Exception) {
            throwable.toErrorResource()
        }
}

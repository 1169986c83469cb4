package app.billpayment.api

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Body
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.pay_bills.data.model.CreateReminderRequest
import net.dorromex.pay_bills.data.model.ReminderValidationResponse
import net.dorromex.pay_bills.data.model.RemindersResponse
import net.dorromex.pay_bills.domain.ReminderItem

/**
 * Reminder endpoints, addressed by reminder id.
 */
interface ReminderApi {
    @GET("biller-v2/reminders")
    suspend fun getReminders(
        @Query("page") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<RemindersResponse>

    @GET("biller-v2/reminders/{id}")
    suspend fun getReminderDetail(
        @Path("id") id: Int
    ): BaseResponse<ReminderItem>

    @POST("biller-v2/reminders")
    suspend fun saveReminder(
        @Body reminder: CreateReminderRequest
    ): BaseResponse<ReminderItem>

    /**
     * Takes the same body as saveReminder, but the response carries no item.
     */
    @PUT("biller-v2/reminders/{id}")
    suspend fun updateReminder(
        @Path("id") id: Int,
        @Body reminder: CreateReminderRequest
    ): BaseResponse<Unit>

    @DELETE("biller-v2/reminders/{id}")
    suspend fun deleteReminder(
        @Path("id") id: Int
    ): BaseResponse<Unit>

    /**
     * Looks up by the pair of biller id and biller number rather than by reminder id.
     */
    @GET("biller-v2/reminders/check-for-exist")
    suspend fun checkReminderExists(
        @Query("billerId") billerId: Int,
        @Query("billerNumber") billerNumber: String
    ): BaseResponse<ReminderValidationResponse>
}

/*
 * Declares the Retrofit endpoints for bill reminders. They list reminders a page at a time and
 * read, create, update or delete one reminder by id. They also check whether a reminder already
 * exists for a given biller id and biller number. Create and update send the same
 * CreateReminderRequest as the request body.
 */
package app.billpayment.api

import retrofit2.http.DELETE as DeleteMapping
import retrofit2.http.GET as GetMapping
import retrofit2.http.Path as PathVariable
import retrofit2.http.POST as PostMapping
import retrofit2.http.PUT as PutMapping
import retrofit2.http.Query as QueryParam
import retrofit2.http.Body as RequestBody
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.pay_bills.data.model.CreateReminderRequest
import net.dorromex.pay_bills.data.model.ReminderValidationResponse
import net.dorromex.pay_bills.data.model.RemindersResponse
import net.dorromex.pay_bills.domain.ReminderItem

interface ReminderApi {
    /**
     * The Kotlin parameter pageNumber goes out under the query name page.
     */
    @GetMapping("biller-v2/reminders")
    suspend fun getReminders(
        @QueryParam("page") pageNumber: Int,
        @QueryParam("pageSize") pageSize: Int
    ): BaseResponse<RemindersResponse>

    @GetMapping("biller-v2/reminders/{id}")
    suspend fun getReminderDetail(
        @PathVariable("id") id: Int
    ): BaseResponse<ReminderItem>

    @PostMapping("biller-v2/reminders")
    suspend fun saveReminder(
        @RequestBody reminder: CreateReminderRequest
    ): BaseResponse<ReminderItem>

    /**
     * Update and delete are typed BaseResponse<Unit>, so no reminder is read back from their
     * reply, unlike save.
     */
    @PutMapping("biller-v2/reminders/{id}")
    suspend fun updateReminder(
        @PathVariable("id") id: Int,
        @RequestBody reminder: CreateReminderRequest
    ): BaseResponse<Unit>

    @DeleteMapping("biller-v2/reminders/{id}")
    suspend fun deleteReminder(
        @PathVariable("id") id: Int
    ): BaseResponse<Unit>

    /**
     * Both queries are required here, unlike the nullable filters on the biller list.
     */
    @GetMapping("biller-v2/reminders/check-for-exist")
    suspend fun checkReminderExists(
        @QueryParam("billerId") billerId: Int,
        @QueryParam("billerNumber") billerNumber: String
    ): BaseResponse<ReminderValidationResponse>
}

/*
 * Wraps one page of reminder items, read from the JSON "items" key, with pagination metadata.
 */
package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.MetaPagination
import net.dorromex.pay_bills.domain.ReminderItem

data class RemindersResponse(
    @SerializedName("items") val reminders: List<ReminderItem>,
    val meta: MetaPagination,
)

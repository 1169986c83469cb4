/*
 * Reports whether a reminder already exists, with a server message.
 */
package net.dorromex.pay_bills.data.model

data class ReminderValidationResponse(
    val isExist: Boolean,
    val message: String,
)

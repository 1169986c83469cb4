/*
 * Request body holding only a token, serialized by Gson as "token".
 */
package net.dorromex.pay_bills.data.model

data class ReminderTokenRequest(val token: String)

/*
 * Gson request body for creating a reminder, with JSON names matching the property names. A null
 * billerId is left out of the JSON under Gson's default settings.
 */
package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName

data class CreateReminderRequest(
    @SerializedName("billerId")
    val billerId: Int?,
    @SerializedName("token")
    val token: String,
    @SerializedName("billerNumber")
    val billerNumber: String,
    @SerializedName("mobileOrEmail")
    val mobileOrEmail: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("paymentDueDate") val paymentDueDate: Int,
    @SerializedName("reminderInterval") val reminderInterval: String
)

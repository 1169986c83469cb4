package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * billerId is the only nullable field. Every other value must be supplied.
 */
data class CreateReminderRequest(
    @b_2("billerId")
    val billerId: Int?,
    @b_2("token")
    val token: String,
    @b_2("billerNumber")
    val billerNumber: String,
    @b_2("mobileOrEmail")
    val mobileOrEmail: String,
    @b_2("amount")
    val amount: Double,
    @b_2("paymentDueDate") val paymentDueDate: Int,
    @b_2("reminderInterval") val reminderInterval: String
)

package net.dorromex.pay_bills.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

@Parcelize
data class ReminderItem (
    @b_2("id")
    val id: Int,

    @b_2("profileId")
    val profileId: Int,

    @b_2("billerId")
    val billerId: Int,

    @b_2("token") val token: String,

    @b_2("billerNumber")
    val billerNumber: String,

    @b_2("mobileOrEmail")
    val mobileOrEmail: String,

    @b_2("amount")
    val amount : String,

    @b_2("paymentDueDate")
    val paymentDueDate : Int,

    @b_2("reminderInterval")
    val reminderInterval : String,

    @b_2("createdAt")
    val createdAt : String,

    @b_2("updatedAt")
    val updatedAt : String,

    @b_2("institution")
    val institution: ReminderBillerDetail?,
) : Parcelable

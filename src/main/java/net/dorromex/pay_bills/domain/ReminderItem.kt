/*
 * Describes one saved bill reminder from the reminders list, Parcelable so screens can pass it in
 * bundles together with its nested institution detail.
 */
package net.dorromex.pay_bills.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ReminderItem (
    @SerializedName("id")
    val id: Int,

    @SerializedName("profileId")
    val profileId: Int,

    @SerializedName("billerId")
    val billerId: Int,

    @SerializedName("token") val token: String,

    @SerializedName("billerNumber")
    val billerNumber: String,

    @SerializedName("mobileOrEmail")
    val mobileOrEmail: String,

    @SerializedName("amount")
    val amount : String,

    @SerializedName("paymentDueDate")
    val paymentDueDate : Int,

    @SerializedName("reminderInterval")
    val reminderInterval : String,

    @SerializedName("createdAt")
    val createdAt : String,

    @SerializedName("updatedAt")
    val updatedAt : String,

    @SerializedName("institution")
    val institution: ReminderBillerDetail?,
) : Parcelable

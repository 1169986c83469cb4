/*
 * Holds a reminder's biller institution, Parcelable so it can travel inside ReminderItem.
 */
package net.dorromex.pay_bills.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ReminderBillerDetail (
    @SerializedName("id")
    val id : Int,

    @SerializedName("name")
    val name : String,

    @SerializedName("alias")
    val alias : String,

    @SerializedName("code")
    val code : String,

    @SerializedName("logo")
    val logo : String?
): Parcelable

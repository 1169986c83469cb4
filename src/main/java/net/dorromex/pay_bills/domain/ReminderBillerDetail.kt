package net.dorromex.pay_bills.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

@Parcelize
data class ReminderBillerDetail (
    @b_2("id")
    val id : Int,

    @b_2("name")
    val name : String,

    @b_2("alias")
    val alias : String,

    @b_2("code")
    val code : String,

    @b_2("logo")
    val logo : String?
): Parcelable

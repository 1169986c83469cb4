package net.dorromex.cash_in.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

@Parcelize
data class GetBankUrlResponse(
    val url: String,

    @b_2("redirect_url")
    val redirectUrl: String
): Parcelable

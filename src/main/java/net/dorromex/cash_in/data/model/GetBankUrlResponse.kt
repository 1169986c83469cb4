/*
 * Pairs a url with a redirect URL read from the JSON key redirect_url.
 */
package net.dorromex.cash_in.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class GetBankUrlResponse(
    val url: String,

    @SerializedName("redirect_url")
    val redirectUrl: String
): Parcelable

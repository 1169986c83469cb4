/*
 * Gson request body carrying only a mobile number under key mobile.
 */
package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName

data class MobileRequest(
    @SerializedName("mobile") val mobile: String,
)

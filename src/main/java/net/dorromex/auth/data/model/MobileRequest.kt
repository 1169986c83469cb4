package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * mobile is a String, so a leading zero or plus sign is kept.
 */
data class MobileRequest(
    @b_2("mobile") val mobile: String,
)

package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable, so either may be sent as null.
 */
data class DevicePairedCheckedRequest(
    @b_2("deviceId") val deviceId: String?,
    @b_2("mobile") val mobile: String?
)

/*
 * Serializes deviceId and mobile, both nullable; Gson by default leaves null fields out of the
 * output.
 */
package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName

data class DevicePairedCheckedRequest(
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("mobile") val mobile: String?
)

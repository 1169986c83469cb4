/*
 * Device linking request, whose deviceId Gson sends under the uniqueDeviceId JSON key.
 */
package net.dorromex.otp.data.model

import com.google.gson.annotations.SerializedName

data class LinkDeviceRequest(
    val name: String = "",
    @SerializedName("uniqueDeviceId")
    val deviceId: String = "",
    val otp: String = ""
)

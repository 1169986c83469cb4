/*
 * Reply that reports, through one Gson-mapped flag, whether the device is connected.
 */
package net.dorromex.otp.data.model

import com.google.gson.annotations.SerializedName

data class SendOtpDeviceLinkingResponse(
    @SerializedName("isDeviceConnected")
    val isDeviceConnected: Boolean
)

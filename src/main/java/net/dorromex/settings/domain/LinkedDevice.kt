/*
 * A linked device record whose three fields all have defaults, so callers may omit any.
 */
package net.dorromex.settings.domain

import com.google.gson.annotations.SerializedName

data class LinkedDevice(
    val id: Long = -1,
    val name: String = "",
    @SerializedName("uniqueDeviceId") val uniqueDeviceId: String = ""
)

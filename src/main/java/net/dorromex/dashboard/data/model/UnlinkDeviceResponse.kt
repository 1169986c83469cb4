/*
 * Holds the message text of a device-unlink reply, empty by default.
 */
package net.dorromex.dashboard.data.model

data class UnlinkDeviceResponse(
    val message: String = ""
)

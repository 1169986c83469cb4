/*
 * Reply to a device linking call, carrying only a server message.
 */
package net.dorromex.otp.data.model

data class LinkDeviceResponse(
    val message: String
)

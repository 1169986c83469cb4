/*
 * Maps the JSON key is_device_connected to an integer property.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class RequestVerificationResponse(
    @SerializedName("is_device_connected")
    val deviceConnected: Int
)

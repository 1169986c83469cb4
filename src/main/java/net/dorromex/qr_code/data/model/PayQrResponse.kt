/*
 * Gson reads the JSON field personalQr into base64Qr.
 */
package net.dorromex.qr_code.data.model

import com.google.gson.annotations.SerializedName

data class PayQrResponse(
    @SerializedName("personalQr")
    val base64Qr: String,
)

package net.dorromex.qr_code.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The annotation carries the key personalQr, so renaming base64Qr leaves that key unchanged.
 */
data class PayQrResponse(
    @b_2("personalQr")
    val base64Qr: String,
)

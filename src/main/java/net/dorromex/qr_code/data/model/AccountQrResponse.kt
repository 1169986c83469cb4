package net.dorromex.qr_code.data.model

/**
 * Represents an Account QR response.
 *
 * @property name The name of the Account QR response.
 * @property subscriber The subscriber of the Account QR response.
 */
data class AccountQrResponse(
    val name: String = "",
    val subscriber: String = ""
)

/*
 * Response holding a single token string, with no serialized-name override.
 */
package net.dorromex.auth.data.model

data class ConfirmOtpResponse(
    val token: String
)

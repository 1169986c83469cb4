/*
 * Carries a single token string, with no default or validation.
 */
package net.dorromex.kyc.data.model

data class TokenResponse(
    val token: String
)

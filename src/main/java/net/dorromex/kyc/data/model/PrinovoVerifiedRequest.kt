/*
 * Request with a nullable request ID and a token that defaults to null.
 */
package net.dorromex.kyc.data.model

data class PrinovoVerifiedRequest(
    val requestId: String?,
    val token: String? = null
)

/*
 * Response wrapping a single url string, with no serialized-name annotation.
 */
package net.dorromex.auth.data.model

data class MpinBackgroundResponse(
    val url: String
)

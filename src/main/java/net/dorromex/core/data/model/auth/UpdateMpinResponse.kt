/*
 * Holds only a message string, so any other response fields are ignored when parsed.
 */
package net.dorromex.core.data.model.auth

data class UpdateMpinResponse(
        val message: String
)

/*
 * Holds two boolean flags, hasNewTOS and hasNewPolicy, read straight from their matching keys.
 */
package net.dorromex.core.data.model.auth

data class TOSStatusResponse(
        val hasNewTOS: Boolean,
        val hasNewPolicy: Boolean
)

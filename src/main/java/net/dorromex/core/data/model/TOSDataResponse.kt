/*
 * Carries a single non-null content string; data class equality compares only that field.
 */
package net.dorromex.core.data.model

data class TOSDataResponse(
        val content: String
)

/*
 * Error pair in which code defaults to null, while message must always be passed, even if null.
 */
package net.dorromex.core.data.model

data class SpecError(
    var code: String? = null,
    var message: String?
)

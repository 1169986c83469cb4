/*
 * Holds an error code and message, defaulting to 417 and a retry prompt.
 */
package net.dorromex.core.data.model

data class ErrorResponse(
    var errorCode: Int = 417,
    var exceptionMessage: String? = "Cannot process your request at the moment. Please try again later"
)

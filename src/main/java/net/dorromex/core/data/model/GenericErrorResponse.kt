/*
 * Holds an error reply's status code, message and list of SpecError entries.
 */
package net.dorromex.core.data.model

data class GenericErrorResponse(
    var statusCode: Int? = null,
    var message: String? = null,
    var errors: List<SpecError>? = emptyList()
)

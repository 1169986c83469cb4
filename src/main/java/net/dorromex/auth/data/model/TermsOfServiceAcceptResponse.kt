/*
 * Response with a single message string and no serialized-name override.
 */
package net.dorromex.auth.data.model

data class TermsOfServiceAcceptResponse(val message: String)

/*
 * Request carrying a single type string, with no serialized-name annotation.
 */
package net.dorromex.auth.data.model

data class TOSAcceptanceRequest(val type: String)

/*
 * Response model whose only field is a session URL.
 */
package net.dorromex.kyc.data.model

data class PrinovoSessionResponse(val url: String)

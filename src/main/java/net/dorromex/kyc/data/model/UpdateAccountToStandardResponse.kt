/*
 * Holds one status string, which is empty unless a value is given.
 */
package net.dorromex.kyc.data.model

data class UpdateAccountToStandardResponse(
    val status: String = ""
)

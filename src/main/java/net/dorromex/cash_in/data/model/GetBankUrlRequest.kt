/*
 * Carries the single bank string used to request a bank URL.
 */
package net.dorromex.cash_in.data.model

data class GetBankUrlRequest(
    val bank: String,
)

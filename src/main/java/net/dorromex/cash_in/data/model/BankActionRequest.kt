/*
 * Carries a bank, a code and an action as one request value.
 */
package net.dorromex.cash_in.data.model

data class BankActionRequest(
    val bank: String,
    val code: String,
    val action: String,
)

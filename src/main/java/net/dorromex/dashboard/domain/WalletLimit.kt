/*
 * Pairs a titled limit with the amount used against it, both as Double values.
 */
package net.dorromex.dashboard.domain

data class WalletLimit(
    val title: String,
    val subtitle: String,
    val used: Double,
    val limit: Double
)

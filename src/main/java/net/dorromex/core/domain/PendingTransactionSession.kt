package net.dorromex.core.domain

/**
 * A cash-in left for an e-wallet app: its reference number and the time it started, in epoch
 * milliseconds. Stored as JSON in the session preferences so the purchase can be resumed on
 * return.
 */
data class PendingTransactionSession(
    val refNo: String?,
    val startedAt: Long
)

/*
 * Lists four KYC states: pending, approved, rejected and reviewing.
 */
package net.dorromex.core.constant

enum class KycStatus {
    PENDING,
    APPROVED,
    REJECTED,
    REVIEWING;

    companion object {
    }
}

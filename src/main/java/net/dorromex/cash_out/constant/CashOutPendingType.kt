/*
 * Two constants, PENDING and PAST; ordinals follow declaration order.
 */
package net.dorromex.cash_out.constant

enum class CashOutPendingType {
    PENDING,
    PAST
}

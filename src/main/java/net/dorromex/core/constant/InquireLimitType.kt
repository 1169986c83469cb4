/*
 * Enumerates four kinds of limit: cash in, cash out, send money and request money.
 */
package net.dorromex.core.constant

enum class InquireLimitType {
    CASH_IN,
    CASH_OUT,
    SEND_MONEY,
    REQUEST_MONEY
}

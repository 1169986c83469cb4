/*
 * Enum that declares two constants, OTP and MPIN.
 */
package net.dorromex.cash_in.domain

enum class Validate {
    OTP, MPIN
}

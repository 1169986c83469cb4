/*
 * Three digital goods categories: gaming PINs, mobile load and everything else.
 */
package net.dorromex.core.constant

enum class DigitalGoodCategory {
    GAMING_PIN,
    MOBILE_LOAD,
    OTHERS
}

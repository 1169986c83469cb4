package net.dorromex.core.domain

/**
 * Implementers must supply both as non-null strings.
 */
interface IMerchant {
    val name : String
    val logo : String
}

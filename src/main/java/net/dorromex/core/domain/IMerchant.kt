package net.dorromex.core.domain

/**
 * Implementers must supply a non-null name; the logo may be missing.
 */
interface IMerchant {
    val name : String
    val logo : String?
}

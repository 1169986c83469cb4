package net.dorromex.core.domain

/**
 * Base type for bank account definitions
 */
sealed interface BankAccount {
    /**
     * Sealed, so every implementation sits in this module and package.
     */
    val accountNumToken: String?
    val accountNo: String?
    val bankIdOrToken: String

}

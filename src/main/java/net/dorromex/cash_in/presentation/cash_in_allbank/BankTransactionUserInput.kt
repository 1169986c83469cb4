package net.dorromex.cash_in.presentation.cash_in_allbank

import java.util.Date

/**
 * What the user typed on the bank information screen (AllBank account linking). The fields stay
 * as typed, empty or null included.
 */
data class BankTransactionUserInput(
    val accountNumber: String?,
    val senderFirstName: String?,
    val senderMiddleName: String?,
    val senderLastName: String?,
    val senderBirthDate: Date?
)

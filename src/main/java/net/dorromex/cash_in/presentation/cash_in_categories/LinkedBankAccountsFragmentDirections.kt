/*
 * Builds the action to the shared merchant list, fixed to the linked bank account cash-in type,
 * with the caller's title.
 */
package net.dorromex.cash_in.presentation.cash_in_categories

import androidx.navigation.NavDirections
import app.cashin.categories.ToBriviNorAction
import net.dorromex.core.constant.CashInType

/**
 * Opens the full list of linked bank accounts.
 */
class LinkedBankAccountsFragmentDirections private constructor() {
    companion object {
        fun toLinkedBankAccountsAction(title: String): NavDirections =
            ToBriviNorAction(title, CashInType.LINKED_BANK_ACCOUNT)
    }
}

/*
 * Builds the action to the shared merchant list, fixed to the bank cash-in type, with the title
 * the caller gives.
 */
package net.dorromex.cash_in.presentation.cash_in_categories

import androidx.navigation.NavDirections
import app.cashin.categories.ToBriviNorAction
import net.dorromex.core.constant.CashInType

/**
 * Opens the full list of banks.
 */
class BankWalletCategoriesFragmentDirections private constructor() {
    companion object {
        fun toBankWalletCategoriesAction(title: String): NavDirections =
            ToBriviNorAction(title, CashInType.BANK)
    }
}

package net.dorromex.cash_in.presentation.cash_in_categories

import androidx.navigation.NavDirections
import app.cashin.categories.ToBriviNorAction
import net.dorromex.core.constant.CashInType

/**
 * Opens the merchant list on every cash-in type, where the user searches banks and e-wallets.
 */
class SearchCashInCategoriesFragmentDirections private constructor() {
    companion object {
        fun toSearchBankCategoryAction(title: String): NavDirections =
            ToBriviNorAction(title, CashInType.ALL)
    }
}

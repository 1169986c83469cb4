package net.dorromex.cash_in.presentation.cash_in_categories

import androidx.navigation.NavDirections
import app.cashin.categories.ToBriviNorAction
import net.dorromex.core.constant.CashInType

/**
 * Opens the full merchant list of the given cash-in type.
 */
class ViewAllCategoriesFragmentDirections private constructor() {
    companion object {
        fun toViewAllCategoriesAction(title: String, cashInType: CashInType): NavDirections =
            ToBriviNorAction(title, cashInType)
    }
}

package net.dorromex.cash_in.presentation.cash_in_categories

import androidx.navigation.NavDirections
import app.cashin.categories.ToBriviNorAction
import net.dorromex.core.constant.CashInType

/**
 * Opens the full merchant list of one category (frequently used or e-wallets).
 */
class PartnerOtherCategoriesFragmentDirections private constructor() {
    companion object {
        fun toPartnerOtherCategoriesAction(title: String, cashInType: CashInType): NavDirections =
            ToBriviNorAction(title, cashInType)
    }
}

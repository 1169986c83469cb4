package net.dorromex.cash_in.presentation.cash_in_categories

import androidx.navigation.NavDirections
import app.cashin.categories.ToBriviNorAction
import net.dorromex.core.constant.CashInType

/**
 * Opens the full list of other channels. The merchant list filters by type only, so partner is not sent.
 */
class ViewAllOthersFragmentDirections private constructor() {
    companion object {
        fun toViewAllOthersAction(cashInType: CashInType, partner: String, title: String): NavDirections =
            ToBriviNorAction(title, cashInType)
    }
}

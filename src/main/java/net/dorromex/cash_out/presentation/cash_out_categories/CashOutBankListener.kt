/*
 * Forwards a chosen cash-out channel to CashOutCategoriesFragment.startTransaction with the
 * CASH_OUT_BANK transaction type name.
 */
package net.dorromex.cash_out.presentation.cash_out_categories

import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.CashOutChannel
import app.ui.ValueCallback

class CashOutBankListener(val fragment: CashOutCategoriesFragment) : ValueCallback<CashOutChannel> {
    override fun accept(item: CashOutChannel) {
        CashOutCategoriesFragment.startTransaction(fragment, item, TransactionType.CASH_OUT_BANK.name)
    }
}

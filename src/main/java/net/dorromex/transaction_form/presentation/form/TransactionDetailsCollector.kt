package net.dorromex.transaction_form.presentation.form

import net.dorromex.transaction_form.domain.TransactionDetails

private class TransactionDetailsCollector(val fragment: TransactionFormFragment) :
    suspend (TransactionDetails) -> Unit {
    override suspend fun invoke(value: TransactionDetails) {
        // savedAccounts is read again on every emission, so the current list is applied.
        fragment.applyDetails(
            value,
            fragment.savedAccounts
        )
    }
}

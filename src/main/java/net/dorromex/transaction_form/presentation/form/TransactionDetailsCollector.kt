package net.dorromex.transaction_form.presentation.form

import net.dorromex.transaction_form.domain.TransactionDetails

internal class TransactionDetailsCollector(val fragment: TransactionFormFragment) :
    suspend (TransactionDetails) -> Unit {
    override suspend fun invoke(value: TransactionDetails) {
        // Each emitted set of details goes on through the balance check or the service fee.
        fragment.proceedTransaction(value, value.receiverPhone)
    }
}

/*
 * Creates a TransactionReceiptViewModel on each lookup and hands it the repository shared by the
 * whole transaction flow.
 */
package net.dorromex.transaction_form.presentation

import injection.KoinScope
import params.NavArgsBundle
import app.transaction.receipt.TransactionReceiptViewModel
import app.transaction.repository.TransactionRepository
import coroutine.support.TransactionFormUtils

object ViewModelFactoryFour: (KoinScope, NavArgsBundle) -> TransactionReceiptViewModel {
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): TransactionReceiptViewModel {
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        // The lookup succeeds only while the activity's module is loaded, and only with this exact
        // qualifier string.
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionReceiptViewModel(singletonA)
    }
}

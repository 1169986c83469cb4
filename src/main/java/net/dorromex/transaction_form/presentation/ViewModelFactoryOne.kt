/*
 * Creates a TransactionFormViewModel per lookup and gives it the one TransactionRepository defined
 * in the activity's module.
 */
package net.dorromex.transaction_form.presentation

import injection.KoinScope
import params.NavArgsBundle
import app.transaction.repository.TransactionRepository
import coroutine.support.TransactionFormUtils
import transactionform.TransactionFormViewModel

object ViewModelFactoryOne: (KoinScope, NavArgsBundle) -> TransactionFormViewModel {
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): TransactionFormViewModel {
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        // Resolves by type and the shared qualifier; an unqualified lookup would not reach the
        // activity's singleton.
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionFormViewModel(singletonA)
    }
}

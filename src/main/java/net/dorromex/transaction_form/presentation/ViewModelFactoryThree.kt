/*
 * Creates a TransactionVerifyViewModel per lookup and hands it the TransactionRepository shared by
 * every screen in the transaction flow.
 */
package net.dorromex.transaction_form.presentation

import injection.KoinScope
import params.NavArgsBundle
import app.transaction.repository.TransactionRepository
import coroutine.support.TransactionFormUtils
import app.transaction.navigation.TransactionVerifyViewModel

object ViewModelFactoryThree: (KoinScope, NavArgsBundle) -> TransactionVerifyViewModel {
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): TransactionVerifyViewModel {
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        // Resolves the repository by type plus the shared qualifier; it throws if the activity's
        // module is not loaded.
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionVerifyViewModel(singletonA)
    }
}

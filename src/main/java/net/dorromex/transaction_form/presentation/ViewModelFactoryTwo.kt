/*
 * Creates a FavoriteViewModel on each lookup and passes it the repository singleton from the
 * activity's module.
 */
package net.dorromex.transaction_form.presentation

import injection.KoinScope
import params.NavArgsBundle
import app.transaction.repository.TransactionRepository
import coroutine.support.TransactionFormUtils
import transactionsummary.FavoriteViewModel

object ViewModelFactoryTwo: (KoinScope, NavArgsBundle) -> FavoriteViewModel {
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): FavoriteViewModel {
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        // Uses the same qualifier as the repository definition, so this returns the shared
        // instance while the module is loaded.
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return FavoriteViewModel(singletonA)
    }
}

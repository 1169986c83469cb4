/*
 * Builds a CashInViewModelFactory around the shared TransactionRepository whenever the activity
 * module's factory definition is resolved.
 */
package net.dorromex.transaction_form.presentation

import cashin.viewmodel.CashInViewModelFactory
import injection.KoinScope
import params.NavArgsBundle
import app.transaction.repository.TransactionRepository
import coroutine.support.TransactionFormUtils

object ViewModelFactoryFive: (KoinScope, NavArgsBundle) -> CashInViewModelFactory {
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): CashInViewModelFactory {
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        // The qualifier matches the repository definition's, so this returns the singleton; it
        // fails if the activity's module is not loaded.
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return CashInViewModelFactory(singletonA)
    }
}

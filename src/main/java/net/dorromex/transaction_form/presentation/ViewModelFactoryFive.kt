package net.dorromex.transaction_form.presentation

import cashin.viewmodel.CashInViewModelFactory
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.transaction.repository.TransactionRepository
import org.koin.core.qualifier.named

object ViewModelFactoryFive: (Scope, ParametersHolder) -> CashInViewModelFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CashInViewModelFactory {
        // The qualifier must match the repository's definition in TransactionActivity; the
        // returned factory receives that shared repository, and the parameters are unused.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return CashInViewModelFactory(singletonA)
    }
}

package net.dorromex.transaction_form.presentation

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.transaction.repository.TransactionRepository
import org.koin.core.qualifier.named
import transactionform.coroutines.TransactionFormViewModel

object ViewModelFactoryOne: (Scope, ParametersHolder) -> TransactionFormViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionFormViewModel {
        // Must match the repository's qualifier in TransactionActivity, or this lookup misses the
        // shared repository; the parameters are unused.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionFormViewModel(singletonA)
    }
}

package net.dorromex.transaction_form.presentation

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.transaction.repository.TransactionRepository
import org.koin.core.qualifier.named
import app.transaction.navigation.TransactionVerifyViewModel

object ViewModelFactoryThree: (Scope, ParametersHolder) -> TransactionVerifyViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionVerifyViewModel {
        // The qualifier must match the repository's definition in TransactionActivity, or the
        // lookup finds no shared repository; the parameters are unused.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionVerifyViewModel(singletonA)
    }
}

package net.dorromex.transaction_form.presentation

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.transaction.repository.TransactionRepository
import org.koin.core.qualifier.named
import transactionsummary.TransactionSummaryViewModel

object ViewModelFactoryTwo: (Scope, ParametersHolder) -> TransactionSummaryViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionSummaryViewModel {
        // Must equal the repository's qualifier in TransactionActivity, so this view model gets
        // the shared instance; the parameters are unused.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionSummaryViewModel(singletonA)
    }
}

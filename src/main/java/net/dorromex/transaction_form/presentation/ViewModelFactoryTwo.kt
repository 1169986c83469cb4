package net.dorromex.transaction_form.presentation

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.transaction.repository.TransactionRepository
import org.koin.core.qualifier.named
import transactionsummary.FavoriteViewModel

object ViewModelFactoryTwo: (Scope, ParametersHolder) -> FavoriteViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteViewModel {
        // Must equal the repository's qualifier in TransactionActivity, so this view model gets
        // the shared instance; the parameters are unused.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return FavoriteViewModel(singletonA)
    }
}

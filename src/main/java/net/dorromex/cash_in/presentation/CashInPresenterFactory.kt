/*
 * Builds a CashInCategoriesViewModel for Koin from two dependencies resolved in the given scope.
 */
package net.dorromex.cash_in.presentation

import app.cashin.categories.CashInCategoriesViewModel
import cashin.CashInRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.transaction.repository.TransactionRepository

object CashInPresenterFactory : (Scope, ParametersHolder) -> CashInCategoriesViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashInCategoriesViewModel {
        // The transaction repository is looked up under a named qualifier, so resolution needs a
        // TransactionRepository definition registered under that exact name.
        return CashInCategoriesViewModel(
            p1.get<CashInRepository>(),
            p1.get<TransactionRepository>(named("singleton_defined_in_cash_in"))
        )
    }

    // Lets module declarations write the factory as a constructor call; returns this object.
    operator fun invoke(): CashInPresenterFactory = this
}

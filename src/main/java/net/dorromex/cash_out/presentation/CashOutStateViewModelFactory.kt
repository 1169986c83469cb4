package net.dorromex.cash_out.presentation

import app.cashout.categories.CashOutCategoriesViewModel
import cashout.data.CashOutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds CashOutCategoriesViewModel on the shared CashOutRepository; p2 is ignored.
 */
object CashOutStateViewModelFactory : (Scope, ParametersHolder) -> CashOutCategoriesViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashOutCategoriesViewModel {
        val repo: CashOutRepository = p1.get(CashOutRepository::class, null, null)
        return CashOutCategoriesViewModel(repo)
    }
}

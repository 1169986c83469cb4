/*
 * Koin definition that looks up CashOutRepository in the scope and wraps it in a new
 * CashOutCategoriesViewModel each call; the parameters holder is unused.
 */
package net.dorromex.cash_out.presentation

import app.cashout.categories.CashOutCategoriesViewModel
import cashout.data.CashOutRepository

object CashOutStateViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> CashOutCategoriesViewModel {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): CashOutCategoriesViewModel {
        val repo: CashOutRepository = p1.get(CashOutRepository::class, null, null)
        return CashOutCategoriesViewModel(repo)
    }
}


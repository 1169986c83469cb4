/*
 * Koin definition function used by the cash-out activity's module; the repository lookup passes no
 * qualifier, so Koin throws if CashOutRepository is not defined in the scope.
 */
package net.dorromex.cash_out.presentation

import cashout.data.CashOutRepository
import cashout.merchants.BriviNorViewModel

/**
 * Builds BriviNorViewModel on the shared CashOutRepository; p2 is ignored.
 */
object CashOutSummaryViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> BriviNorViewModel {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): BriviNorViewModel {
        val repo: CashOutRepository = p1.get(CashOutRepository::class, null, null)
        return BriviNorViewModel(repo)
    }
}


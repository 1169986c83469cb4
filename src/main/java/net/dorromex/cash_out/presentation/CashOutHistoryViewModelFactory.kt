/*
 * Koin definition that resolves the shared CashOutRepository from the scope and builds a new
 * CashOutPendingViewModel on it for each call, ignoring parameters.
 */
package net.dorromex.cash_out.presentation

import cashout.data.CashOutRepository
import cashout.pending.CashOutPendingViewModel

object CashOutHistoryViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> CashOutPendingViewModel {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): CashOutPendingViewModel {
        val repo: CashOutRepository = p1.get(CashOutRepository::class, null, null)
        return CashOutPendingViewModel(repo)

    }
}


package net.dorromex.cash_out.presentation

import cashout.data.CashOutRepository
import cashout.pending.CashOutPendingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds CashOutPendingViewModel on the shared CashOutRepository; p2 is ignored.
 */
object CashOutHistoryViewModelFactory : (Scope, ParametersHolder) -> CashOutPendingViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashOutPendingViewModel {
        val repo: CashOutRepository = p1.get(CashOutRepository::class, null, null)
        return CashOutPendingViewModel(repo)

    }
}

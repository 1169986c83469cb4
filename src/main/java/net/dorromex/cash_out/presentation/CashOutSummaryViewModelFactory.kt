package net.dorromex.cash_out.presentation

import cashout.data.CashOutRepository
import cashout.merchants.BriviNorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds BriviNorViewModel on the shared CashOutRepository; p2 is ignored.
 */
object CashOutSummaryViewModelFactory : (Scope, ParametersHolder) -> BriviNorViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): BriviNorViewModel {
        val repo: CashOutRepository = p1.get(CashOutRepository::class, null, null)
        return BriviNorViewModel(repo)
    }
}

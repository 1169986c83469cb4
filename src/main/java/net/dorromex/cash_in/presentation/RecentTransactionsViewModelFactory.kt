/*
 * Koin definition function that builds CashInInputViewModel from the unqualified CashInRepository.
 * It passes no parameters and ignores its own.
 */
package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import cashin.input.coroutines.CashInInputViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecentTransactionsViewModelFactory : Function2<Scope, ParametersHolder, CashInInputViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = CashInInputViewModel(scope.get(CashInRepository::class, null, null))
}

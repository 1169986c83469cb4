package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import cashinmain.CashInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds CashInViewModel from the unqualified CashInRepository definition.
 */
class TransferViewModelFactory : Function2<Scope, ParametersHolder, CashInViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = CashInViewModel(scope.get(CashInRepository::class, null, null))
}

/*
 * Used as a Koin viewModel definition. The injection parameters are ignored, and the null third
 * argument passes no parameters to the repository's definition.
 */
package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import app.cashin2.BriviNorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds BriviNorViewModel from the unqualified CashInRepository definition.
 */
class ProviderListViewModelFactory : Function2<Scope, ParametersHolder, BriviNorViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = BriviNorViewModel(scope.get(CashInRepository::class, null, null))
}

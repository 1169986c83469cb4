/*
 * Koin definition function that builds LinkAccountSelectionViewModel from the unqualified
 * CashInRepository and ignores the injection parameters.
 */
package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import app.linkaccount.LinkAccountSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReceiptViewModelFactory : Function2<Scope, ParametersHolder, LinkAccountSelectionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = LinkAccountSelectionViewModel(scope.get(CashInRepository::class, null, null))
}

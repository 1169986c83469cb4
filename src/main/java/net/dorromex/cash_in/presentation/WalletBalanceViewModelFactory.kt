/*
 * Koin definition function that builds CashInVerifyViewModel from the unqualified
 * CashInRepository. It ignores the injection parameters.
 */
package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import app.cashin.otp.CashInVerifyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WalletBalanceViewModelFactory : Function2<Scope, ParametersHolder, CashInVerifyViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = CashInVerifyViewModel(scope.get(CashInRepository::class, null, null))
}

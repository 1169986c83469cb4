package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import app.cashin.CashInViewModel
import app.otp.repository.OtpRepository
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds CashInViewModel from the unqualified CashInRepository definition and the OtpRepository
 * registered under "singleton_defined_in_cash_in".
 */
class TransferViewModelFactory : Function2<Scope, ParametersHolder, CashInViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = CashInViewModel(scope.get(CashInRepository::class, null, null), scope.get(OtpRepository::class, named("singleton_defined_in_cash_in"), null))
}

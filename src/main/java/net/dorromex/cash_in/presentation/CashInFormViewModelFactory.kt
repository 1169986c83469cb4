/*
 * Koin definition function that builds CashInFormViewModel from the OtpRepository registered under
 * "singleton_defined_in_cash_in" and the unqualified CashInRepository. It ignores the injection
 * parameters.
 */
package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import cashinform.CashInFormViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.otp.repository.OtpRepository

class CashInFormViewModelFactory : Function2<Scope, ParametersHolder, CashInFormViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = CashInFormViewModel(
        scope.get(OtpRepository::class, named("singleton_defined_in_cash_in"), null),
        scope.get(CashInRepository::class, null, null)
    )
}

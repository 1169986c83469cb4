/*
 * Builds a CashInViewModel for Koin from the cash-in repository and an OTP repository, both
 * resolved from the given scope.
 */
package net.dorromex.cash_in.presentation

import app.cashin.CashInViewModel
import cashin.CashInRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.otp.repository.OtpRepository

object ChannelViewModelFactory2 : (Scope, ParametersHolder) -> CashInViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashInViewModel {
        // The OTP repository is requested under a named qualifier, so an unqualified OtpRepository
        // definition would not satisfy it.
        return CashInViewModel(
            p1.get<CashInRepository>(),
            p1.get<OtpRepository>(named("singleton_defined_in_cash_in"))
        )
    }

    // Lets module declarations write the factory as a constructor call; returns this object.
    operator fun invoke(): ChannelViewModelFactory2 = this
}

package net.dorromex.cash_in.presentation

import cash_in.bank.web_view.WebViewModel
import cashin.CashInRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * WebViewModel also depends only on CashInRepository, and the call parameters are ignored.
 */
object CashInFeatureViewModelFactory : (Scope, ParametersHolder) -> WebViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewModel {
        return WebViewModel(
            p1.get<CashInRepository>(),
        )
    }

    // Lets module declarations write the factory as a constructor call; returns this object.
    operator fun invoke(): CashInFeatureViewModelFactory = this
}

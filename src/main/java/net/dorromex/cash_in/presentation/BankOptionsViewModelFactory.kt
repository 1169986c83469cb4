package net.dorromex.cash_in.presentation

import app.cashin.bankoptions.BankOptionsViewModel
import cashin.CashInRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory whose only dependency is CashInRepository from the current scope.
 */
object BankOptionsViewModelFactory : (Scope, ParametersHolder) -> BankOptionsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): BankOptionsViewModel {
        return BankOptionsViewModel(
            p1.get<CashInRepository>(),
        )
    }

    // Lets module declarations write the factory as a constructor call; returns this object.
    operator fun invoke(): BankOptionsViewModelFactory = this
}

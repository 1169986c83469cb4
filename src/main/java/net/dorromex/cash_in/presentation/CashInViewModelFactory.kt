package net.dorromex.cash_in.presentation

import cashin.CashInRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ui.click_actions.PendingLoadWalletViewModel

/**
 * Koin definition lambda that resolves CashInRepository from the calling scope and ignores the
 * call parameters.
 */
object CashInViewModelFactory : (Scope, ParametersHolder) -> PendingLoadWalletViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): PendingLoadWalletViewModel {
        return PendingLoadWalletViewModel(
            p1.get<CashInRepository>(),
        )
    }

    // Lets module declarations write the factory as a constructor call; returns this object.
    operator fun invoke(): CashInViewModelFactory = this
}

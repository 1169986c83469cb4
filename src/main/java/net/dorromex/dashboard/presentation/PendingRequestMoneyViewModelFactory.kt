/*
 * Builds PendingRequestMoneyViewModel from a RequestMoneyRepositoryImpl taken from the Koin scope;
 * params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.requestmoney.PendingRequestMoneyViewModel
import app.requestmoney2.RequestMoneyRepositoryImpl

object PendingRequestMoneyViewModelFactory : (Scope, ParametersHolder) -> PendingRequestMoneyViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): PendingRequestMoneyViewModel {
        // The lookup names the concrete Impl class, so a definition bound only under another type
        // would not match.
        return PendingRequestMoneyViewModel(
            createAsFeedbackScope.get(RequestMoneyRepositoryImpl::class, null, null),
        )
    }

}

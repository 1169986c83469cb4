/*
 * Builds RequestMoneyRepositoryImpl over the unqualified RequestMoneyService in the Koin scope;
 * params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.dorromex.request_money.data.network.RequestMoneyService
import app.requestmoney2.RequestMoneyRepositoryImpl

object RequestMoneyRepositoryFactory : (Scope, ParametersHolder) -> RequestMoneyRepositoryImpl {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): RequestMoneyRepositoryImpl {
        // Returning the concrete Impl type lets PendingRequestMoneyViewModelFactory find it by
        // that same class.
        return RequestMoneyRepositoryImpl(
            createAsFeedbackScope.get(RequestMoneyService::class, null, null),
        )
    }

}

package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import requestmoneyapi.RequestMoneyApi
import app.requestmoney2.RequestMoneyRepositoryImpl

/**
 * Returns the concrete type that PendingRequestMoneyViewModelFactory requests by that same class.
 */
object RequestMoneyRepositoryFactory : (Scope, ParametersHolder) -> RequestMoneyRepositoryImpl {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): RequestMoneyRepositoryImpl {
        return RequestMoneyRepositoryImpl(
            createAsFeedbackScope.get(RequestMoneyApi::class, null, null),
        )
    }

}

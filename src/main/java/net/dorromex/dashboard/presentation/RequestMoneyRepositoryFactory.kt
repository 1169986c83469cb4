package net.dorromex.dashboard.presentation

import requestmoneyapi.RequestMoneyApi
import app.requestmoney2.RequestMoneyRepositoryImpl

/**
 * Returns the concrete type that PendingRequestMoneyViewModelFactory requests by that same class.
 */
object RequestMoneyRepositoryFactory : (mg.a_2, jg.a_2) -> RequestMoneyRepositoryImpl {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): RequestMoneyRepositoryImpl {
        return RequestMoneyRepositoryImpl(
            createAsFeedbackScope.b(RequestMoneyApi::class, null, null),
        )
    }

}

package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import requestmoneyapi.RequestMoneyApi

/**
 * Holding the activity keeps it reachable while this provider is held.
 */
class RequestMoneyApiProvider(val activity: DashboardActivity) :
    (Scope, ParametersHolder) -> RequestMoneyApi {

    /**
     * Both arguments are unused; the instance comes from the activity.
     */
    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): RequestMoneyApi {
        return activity.singletonService(RequestMoneyApi::class.java)
    }
}

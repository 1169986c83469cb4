/*
 * Supplies RequestMoneyService to Koin by returning the activity's singletonService for that
 * class.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.dorromex.request_money.data.network.RequestMoneyService

class RequestMoneyApiProvider(val activity: DashboardActivity) :
    (Scope, ParametersHolder) -> RequestMoneyService {

    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): RequestMoneyService {
        // The scope and params are ignored; RequestMoneyRepositoryFactory consumes this type
        // unqualified.
        return activity.singletonService(RequestMoneyService::class.java)
    }
}

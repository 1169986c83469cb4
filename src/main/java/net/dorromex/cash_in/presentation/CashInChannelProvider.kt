/*
 * A Koin definition function that supplies UserApi, built by the held CashInActivity; the scope
 * and parameters are ignored.
 */
package net.dorromex.cash_in.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.api.UserApi

class CashInChannelProvider(private val activity: CashInActivity) :
    Function2<Scope, ParametersHolder, UserApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserApi {
        return activity.createAuthenticatedService(UserApi::class.java)
    }
}

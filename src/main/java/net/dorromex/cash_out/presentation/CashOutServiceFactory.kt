/*
 * Koin definition that wraps a CashOutApi service, created by the captured activity's
 * createAuthenticatedService, in a CashOutRepository; scope and parameters go unused.
 */
package net.dorromex.cash_out.presentation

import cashout.api.CashOutApi
import cashout.data.CashOutRepository

class CashOutServiceFactory(
    private val activity: CashOutActivity
) : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> CashOutRepository {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.ParametersHolder
    ): CashOutRepository {
        return CashOutRepository(
            activity.createAuthenticatedService(CashOutApi::class.java)
        )
    }
}

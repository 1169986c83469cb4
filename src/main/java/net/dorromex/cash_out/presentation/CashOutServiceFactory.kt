package net.dorromex.cash_out.presentation

import cashout.api.CashOutApi
import cashout.data.CashOutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each repository it builds uses a service authenticated through this activity.
 */
class CashOutServiceFactory(
    private val activity: CashOutActivity
) : (Scope, ParametersHolder) -> CashOutRepository {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): CashOutRepository {
        return CashOutRepository(
            activity.createAuthenticatedService(CashOutApi::class.java)
        )
    }
}

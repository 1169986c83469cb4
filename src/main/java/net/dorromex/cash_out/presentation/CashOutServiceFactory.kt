package net.dorromex.cash_out.presentation

import cashout.api.CashOutApi
import cashout.data.CashOutRepository

/**
 * Each repository it builds uses a service authenticated through this activity.
 */
class CashOutServiceFactory(
    private val activity: CashOutActivity
) : (mg.a_2, jg.a_2) -> Any? {
    override fun invoke(
        p1: mg.a_2,
        p2: jg.a_2
    ): Any? {
        return CashOutRepository(
            activity.createAuthenticatedService(CashOutApi::class.java)
        )
    }
}

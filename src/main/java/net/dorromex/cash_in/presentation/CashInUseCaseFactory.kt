/*
 * Assembles a CashInRepository for Koin from two services built through the held activity and
 * session preferences resolved from the scope.
 */
package net.dorromex.cash_in.presentation

import service.CashInApiService
import cashin.CashInRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.prefs.SessionPreferences
import auth.api.UserApi

class CashInUseCaseFactory(private val activity: CashInActivity) :
    (Scope, ParametersHolder) -> CashInRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashInRepository {
        // Argument order follows the constructor: cash-in API service, session preferences, then
        // user API.
        return CashInRepository(
            activity.createAuthenticatedService(CashInApiService::class.java),
            p1.get<SessionPreferences>(),
            activity.createAuthenticatedService(UserApi::class.java)
        )
    }
}

/*
 * Builds HomeRepository from the unqualified DashboardApi and SessionPreferences in the Koin
 * scope; params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api.DashboardApi
import dashboard.data.repository.HomeRepository
import session.prefs.SessionPreferences

object HomeRepositoryFactory : (Scope, ParametersHolder) -> HomeRepository {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): HomeRepository {
        // DashboardApi is the type DashboardApiProvider returns; both lookups are unqualified and
        // must each find a definition.
        return HomeRepository(
            createAsFeedbackScope.get(DashboardApi::class, null, null),
            createAsFeedbackScope.get(SessionPreferences::class, null, null)
        )
    }

}

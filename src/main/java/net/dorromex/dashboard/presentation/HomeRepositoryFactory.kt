package net.dorromex.dashboard.presentation

import api.DashboardApi
import dashboard.data.repository.HomeRepository
import session.prefs.SessionPreferences

/**
 * params is ignored; DashboardApi then SessionPreferences, in constructor order.
 */
object HomeRepositoryFactory : (mg.a_2, jg.a_2) -> HomeRepository {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): HomeRepository {
        return HomeRepository(
            createAsFeedbackScope.b(DashboardApi::class, null, null),
            createAsFeedbackScope.b(SessionPreferences::class, null, null)
        )
    }

}

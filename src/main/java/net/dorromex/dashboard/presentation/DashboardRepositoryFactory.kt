package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.api.UserApi
import app.notification.service.NotificationApi
import dashboard.data.repository.DashboardRepository
import session.prefs.SessionPreferences

/**
 * A class, not an object, because NotificationApi comes straight from the activity.
 */
class DashboardRepositoryFactory(
    val activity: DashboardActivity
) : (Scope, ParametersHolder) -> DashboardRepository {
    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): DashboardRepository {
        // Arguments are positional: UserApi, NotificationApi, SessionPreferences.
        return DashboardRepository(
            createAsFeedbackScope.get(UserApi::class, null, null),
            activity.singletonService(NotificationApi::class.java),
            createAsFeedbackScope.get(SessionPreferences::class, null, null)
        )
    }

}

package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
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
            // Named: CashInActivity also declares an unnamed UserApi, and unloading its module
            // would drop an unnamed definition of the dashboard too.
            createAsFeedbackScope.get(UserApi::class, named("singleton_defined_in_dashboard"), null),
            activity.singletonService(NotificationApi::class.java),
            createAsFeedbackScope.get(SessionPreferences::class, null, null)
        )
    }

}

package net.dorromex.dashboard.presentation

import auth.api.UserApi
import app.notification.service.NotificationApi
import dashboard.data.repository.DashboardRepository
import session.prefs.SessionPreferences

/**
 * A class, not an object, because NotificationApi comes straight from the activity.
 */
class DashboardRepositoryFactory(
    val activity: DashboardActivity
) : (mg.a_2, jg.a_2) -> DashboardRepository {
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): DashboardRepository {
        // Arguments are positional: UserApi, NotificationApi, SessionPreferences.
        return DashboardRepository(
            createAsFeedbackScope.b(UserApi::class, null, null),
            activity.singletonService(NotificationApi::class.java),
            createAsFeedbackScope.b(SessionPreferences::class, null, null)
        )
    }

}

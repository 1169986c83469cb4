package net.dorromex.dashboard.presentation

import auth.api.UserApi

/**
 * Holding the activity keeps it reachable while this provider is held.
 */
class UserApiProvider(val activity: DashboardActivity) :
    (mg.a_2, jg.a_2) -> UserApi {

    /**
     * Both arguments are unused; the instance comes from the activity.
     */
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): UserApi {
        return activity.singletonService(UserApi::class.java)
    }
}

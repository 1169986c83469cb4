package net.dorromex.dashboard.presentation

import weldelin.WeldeLinApi

/**
 * Holding the activity keeps it reachable while this provider is held.
 */
class WeldeLinApiProvider(val activity: DashboardActivity) :
    (mg.a_2, jg.a_2) -> WeldeLinApi {

    /**
     * Both arguments are unused; the instance comes from the activity.
     */
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): WeldeLinApi {
        return activity.singletonService(WeldeLinApi::class.java)
    }
}

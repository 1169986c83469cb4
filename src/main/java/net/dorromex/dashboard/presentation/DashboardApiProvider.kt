package net.dorromex.dashboard.presentation

import api.DashboardApi

/**
 * Holding the activity keeps it reachable while this provider is held.
 */
class DashboardApiProvider(
    val activity: DashboardActivity
) : (mg.a_2, jg.a_2) -> DashboardApi {
    /**
     * Both arguments are unused; the instance comes from the activity.
     */
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): DashboardApi {
        return activity.singletonService(DashboardApi::class.java)
    }
}

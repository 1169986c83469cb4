package net.dorromex.dashboard.presentation

import api.FavoriteMenuApi

/**
 * Holding the activity keeps it reachable while this provider is held.
 */
class FavoriteMenuApiProvider(
    val activity: DashboardActivity
) : (mg.a_2, jg.a_2) -> FavoriteMenuApi {
    /**
     * Both arguments are unused; the instance comes from the activity.
     */
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): FavoriteMenuApi {
        return activity.singletonService(FavoriteMenuApi::class.java)
    }
}

/*
 * Supplies FavoriteMenuApi to Koin by returning the activity's singletonService for that class.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api.FavoriteMenuApi

class FavoriteMenuApiProvider(
    val activity: DashboardActivity
) : (Scope, ParametersHolder) -> FavoriteMenuApi {
    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): FavoriteMenuApi {
        // The scope and params are ignored; the activity alone decides the instance.
        return activity.singletonService(FavoriteMenuApi::class.java)
    }
}

/*
 * Supplies WeldeLinApi to Koin by returning the activity's singletonService for that class.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import weldelin.WeldeLinApi

class WeldeLinApiProvider(val activity: DashboardActivity) :
    (Scope, ParametersHolder) -> WeldeLinApi {

    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): WeldeLinApi {
        // The scope and params are never read here.
        return activity.singletonService(WeldeLinApi::class.java)
    }
}

/*
 * Supplies DashboardApi to Koin by handing back whatever the activity's singletonService returns
 * for that class.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api.DashboardApi

class DashboardApiProvider(
    val activity: DashboardActivity
) : (Scope, ParametersHolder) -> DashboardApi {
    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): DashboardApi {
        // Neither the scope nor params is consulted, so the result depends only on the activity.
        return activity.singletonService(DashboardApi::class.java)
    }
}

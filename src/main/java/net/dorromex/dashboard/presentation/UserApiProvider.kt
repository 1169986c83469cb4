/*
 * Supplies UserApi to Koin by returning the activity's singletonService for that class.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.api.UserApi

class UserApiProvider(val activity: DashboardActivity) :
    (Scope, ParametersHolder) -> UserApi {

    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): UserApi {
        // Scope and params are ignored; the activity alone decides the instance.
        return activity.singletonService(UserApi::class.java)
    }
}

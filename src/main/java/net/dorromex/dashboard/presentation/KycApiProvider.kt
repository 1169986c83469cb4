/*
 * Supplies KycApi to Koin by returning the activity's singletonService for that class.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kyc.api.KycApi

class KycApiProvider(val activity: DashboardActivity) :
    (Scope, ParametersHolder) -> KycApi {

    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): KycApi {
        // Scope and params play no part in choosing the instance.
        return activity.singletonService(KycApi::class.java)
    }
}

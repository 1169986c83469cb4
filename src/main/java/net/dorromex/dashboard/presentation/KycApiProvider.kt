package net.dorromex.dashboard.presentation

import kyc.api.KycApi

/**
 * Holding the activity keeps it reachable while this provider is held.
 */
class KycApiProvider(val activity: DashboardActivity) :
    (mg.a_2, jg.a_2) -> KycApi {

    /**
     * Both arguments are unused; the instance comes from the activity.
     */
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): KycApi {
        return activity.singletonService(KycApi::class.java)
    }
}

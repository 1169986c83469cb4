package net.dorromex.dashboard.presentation

import requestmoneyapi.RequestMoneyApi

/**
 * Holding the activity keeps it reachable while this provider is held.
 */
class RequestMoneyApiProvider(val activity: DashboardActivity) :
    (mg.a_2, jg.a_2) -> RequestMoneyApi {

    /**
     * Both arguments are unused; the instance comes from the activity.
     */
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): RequestMoneyApi {
        return activity.singletonService(RequestMoneyApi::class.java)
    }
}

package net.dorromex.dashboard.presentation

import app.requestmoney.PendingRequestMoneyViewModel
import app.requestmoney2.RequestMoneyRepositoryImpl

/**
 * Requests the concrete RequestMoneyRepositoryImpl, so it must match
 * RequestMoneyRepositoryFactory's return type.
 */
object PendingRequestMoneyViewModelFactory : (mg.a_2, jg.a_2) -> PendingRequestMoneyViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): PendingRequestMoneyViewModel {
        return PendingRequestMoneyViewModel(
            createAsFeedbackScope.b(RequestMoneyRepositoryImpl::class, null, null),
        )
    }

}

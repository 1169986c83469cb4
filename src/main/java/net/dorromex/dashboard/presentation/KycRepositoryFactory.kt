package net.dorromex.dashboard.presentation

import app.kyc.repository.KycRepository
import kyc.api.KycApi
import session.prefs.SessionPreferences

/**
 * params is ignored; KycApi and SessionPreferences are passed in constructor order.
 */
object KycRepositoryFactory : (mg.a_2, jg.a_2) -> KycRepository {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): KycRepository {
        return KycRepository(
            createAsFeedbackScope.b(KycApi::class, null, null),
            createAsFeedbackScope.b(SessionPreferences::class, null, null),
        )
    }

}

/*
 * Builds KycRepository from the unqualified KycApi and SessionPreferences in the Koin scope;
 * params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.kyc.repository.KycRepository
import kyc.api.KycApi
import session.prefs.SessionPreferences

object KycRepositoryFactory : (Scope, ParametersHolder) -> KycRepository {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): KycRepository {
        // KycApi is the type KycApiProvider returns; the two arguments are passed in this order,
        // api first.
        return KycRepository(
            createAsFeedbackScope.get(KycApi::class, null, null),
            createAsFeedbackScope.get(SessionPreferences::class, null, null),
        )
    }

}

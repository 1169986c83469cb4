/*
 * Builds the OtpRepository from the OtpService single, which the activity makes through
 * createAuthenticatedService, and SessionPreferences, which this module does not define.
 */
package net.dorromex.settings.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.otp.repository.OtpRepository
import app.otp.network.OtpService
import session.prefs.SessionPreferences

object UseCaseFactory : (Scope, ParametersHolder) -> OtpRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): OtpRepository {
        return OtpRepository(
            scope.get<OtpService>(),
            scope.get<SessionPreferences>()
        )
    }
}

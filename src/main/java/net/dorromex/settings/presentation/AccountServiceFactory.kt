package net.dorromex.settings.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.otp.network.OtpService

/**
 * Each call makes a new OtpService through this activity's createAuthenticatedService.
 */
class AccountServiceFactory(private val activity: SettingsActivity) : (Scope, ParametersHolder) -> OtpService {
    override fun invoke(scope: Scope, params: ParametersHolder): OtpService {
        return activity.createAuthenticatedService(OtpService::class.java)
    }
}

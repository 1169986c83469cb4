package net.dorromex.settings.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import otpapi.OtpApi

/**
 * Each call makes a new OtpApi through this activity's createAuthenticatedService.
 */
class AccountServiceFactory(private val activity: SettingsActivity) : (Scope, ParametersHolder) -> OtpApi {
    override fun invoke(scope: Scope, params: ParametersHolder): OtpApi {
        return activity.createAuthenticatedService(OtpApi::class.java)
    }
}

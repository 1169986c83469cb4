/*
 * Builds the SettingsRepository from the SettingsApi, SessionPreferences and DeviceTokenProvider
 * in the Koin scope, plus a MobileAuthApi that the activity creates on each call rather than Koin
 * resolving it; get throws if a definition is missing.
 */
package net.dorromex.settings.presentation

import auth.api.MobileAuthApi
import app.network2.DeviceTokenProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.prefs.SessionPreferences
import app.settings.SettingsRepository
import settings.SettingsApi

class SettingsManagerFactory(private val activity: SettingsActivity) : (Scope, ParametersHolder) -> SettingsRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsRepository {
        return SettingsRepository(
            scope.get<SettingsApi>(),
            activity.createAuthenticatedService(MobileAuthApi::class.java),
            scope.get<SessionPreferences>(),
            scope.get<DeviceTokenProvider>()
        )
    }
}

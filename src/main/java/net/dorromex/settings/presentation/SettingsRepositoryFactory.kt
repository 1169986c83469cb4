/*
 * Supplies the SettingsApi single by asking the held activity for an authenticated service, at
 * most once per module load.
 */
package net.dorromex.settings.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsApi

class SettingsRepositoryFactory(private val activity: SettingsActivity) : (Scope, ParametersHolder) -> SettingsApi {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsApi {
        return activity.createAuthenticatedService(SettingsApi::class.java)
    }
}

/*
 * Builds the view model imported as DeviceViewModel from the SettingsRepository and
 * SessionPreferences found in the Koin scope, ignoring passed parameters; get throws if no loaded
 * module defines either.
 */
package net.dorromex.settings.presentation

import changempin.ChangeMPinViewModel as DeviceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.prefs.SessionPreferences
import app.settings.SettingsRepository

object DeviceViewModelFactory : (Scope, ParametersHolder) -> DeviceViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceViewModel {
        return DeviceViewModel(
            scope.get<SettingsRepository>(),
            scope.get<SessionPreferences>()
        )
    }
}

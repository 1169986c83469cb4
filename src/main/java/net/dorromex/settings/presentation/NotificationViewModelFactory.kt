/*
 * Builds the NotificationSettingViewModel around the SettingsRepository from the Koin scope, which
 * in turn resolves the SettingsApi single; any parameters passed are ignored.
 */
package net.dorromex.settings.presentation

import notification.NotificationSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsRepository

object NotificationViewModelFactory : (Scope, ParametersHolder) -> NotificationSettingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationSettingViewModel {
        return NotificationSettingViewModel(
            scope.get<SettingsRepository>()
        )
    }
}

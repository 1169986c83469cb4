/*
 * Builds the LinkedDevicesViewModel from the SettingsRepository and OtpRepository singles, so
 * resolving it also creates the SettingsApi and OtpService behind them if they do not yet exist.
 */
package net.dorromex.settings.presentation

import app.devices.LinkedDevicesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.otp.repository.OtpRepository
import app.settings.SettingsRepository

object SettingsViewModelFactory : (Scope, ParametersHolder) -> LinkedDevicesViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LinkedDevicesViewModel {
        return LinkedDevicesViewModel(
            scope.get<SettingsRepository>(),
            scope.get<OtpRepository>()
        )
    }
}

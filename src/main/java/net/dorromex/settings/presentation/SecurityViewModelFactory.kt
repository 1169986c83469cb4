/*
 * Builds the SecurityQuestionViewModel around the SettingsRepository from the Koin scope; the
 * first such lookup after the module loads creates that repository single.
 */
package net.dorromex.settings.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import securityquestions.SecurityQuestionViewModel
import app.settings.SettingsRepository

object SecurityViewModelFactory : (Scope, ParametersHolder) -> SecurityQuestionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SecurityQuestionViewModel {
        return SecurityQuestionViewModel(
            scope.get<SettingsRepository>()
        )
    }
}

/*
 * Builds RfidViewModel from the WeldeLinRepository held under a named qualifier in the Koin scope;
 * params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import weldelin.repository.WeldeLinRepository
import app.rfid.view.RfidViewModel

/**
 * The qualifier is named("singleton_defined_in_dashboard"), not null; ViewAllRfidViewModelFactory passes the same one.
 */
object RfidViewModelFactory : (Scope, ParametersHolder) -> RfidViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): RfidViewModel {
        // Koin matches on type and qualifier together, so WeldeLinRepository must be registered
        // under this exact name or resolution fails.
        return RfidViewModel(
            createAsFeedbackScope.get(WeldeLinRepository::class,
                named("singleton_defined_in_dashboard"), null),
        )
    }

}

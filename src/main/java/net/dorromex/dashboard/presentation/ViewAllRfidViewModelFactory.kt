/*
 * Builds ViewAllRfidViewModel from the WeldeLinRepository held under a named qualifier in the Koin
 * scope; params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import weldelin.repository.WeldeLinRepository
import app.rfid.view.ViewAllRfidViewModel

/**
 * Keep this string identical to RfidViewModelFactory's, or the two lookups for
 * WeldeLinRepository differ.
 */
object ViewAllRfidViewModelFactory : (Scope, ParametersHolder) -> ViewAllRfidViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): ViewAllRfidViewModel {
        // A null qualifier here would look for an unqualified definition instead, so the named one
        // would not be found.
        return ViewAllRfidViewModel(
            createAsFeedbackScope.get(WeldeLinRepository::class,
                named("singleton_defined_in_dashboard"), null),
        )
    }

}

/*
 * Supplies the factory for DashboardActivity's ViewModelLazy, so DashboardViewModel is built by
 * Koin from the given scope.
 */
package net.dorromex.dashboard.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.dashboard.DashboardViewModel
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DashboardViewModelResolver(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    /**
     * A new factory is built on each invocation, always for DashboardViewModel with no qualifier
     * or parameters.
     */
    override fun invoke(): ViewModelProvider.Factory =
        KoinViewModelFactory(DashboardViewModel::class, scope, null, null)
}

/*
 * Builds DashboardViewModel from two unqualified repositories taken from the Koin scope; params is
 * not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.dashboard.DashboardViewModel
import dashboard.data.repository.DashboardRepository
import dashboard.data.repository.HomeRepository

object DashboardViewModelFactory : (Scope, ParametersHolder) -> DashboardViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): DashboardViewModel {
        // DashboardRepository goes first and HomeRepository second; each is a separate unqualified
        // lookup, so both must be defined in reach of this scope.
        return DashboardViewModel(
            createAsFeedbackScope.get(DashboardRepository::class, null, null),
            createAsFeedbackScope.get(HomeRepository::class, null, null)
        )
    }

}

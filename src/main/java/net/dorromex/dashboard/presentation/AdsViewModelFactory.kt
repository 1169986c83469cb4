/*
 * Builds the ads DashboardViewModel, imported under the alias AdsViewModel, from the
 * HomeRepository resolved in the given Koin scope; params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ads.DashboardViewModel as AdsViewModel
import dashboard.data.repository.HomeRepository

object AdsViewModelFactory : (Scope, ParametersHolder) -> AdsViewModel {
    override fun invoke(
        createAsFeedbackScope: Scope,
        params: ParametersHolder
    ): AdsViewModel {
        // Both nulls ask Koin for the unqualified HomeRepository, with no parameters.
        return AdsViewModel(
            createAsFeedbackScope.get(
                HomeRepository::class,
                null,
                null
            )
        )
    }

}

/*
 * Builds MerchantsViewModel from the unqualified HomeRepository in the Koin scope; params is not
 * used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import merchants.list.MerchantsViewModel
import dashboard.data.repository.HomeRepository

object MerchantsViewModelFactory : (Scope, ParametersHolder) -> MerchantsViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): MerchantsViewModel {
        // The same HomeRepository type also feeds the ads, contact, dashboard and profile view
        // models.
        return MerchantsViewModel(
            createAsFeedbackScope.get(
                HomeRepository::class,
                null,
                null
            ),
        )
    }

}

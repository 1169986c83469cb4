/*
 * Builds ProfileViewModel from the unqualified HomeRepository in the Koin scope; params is not
 * used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.ProfileViewModel
import dashboard.data.repository.HomeRepository

object ProfileViewModelFactory : (Scope, ParametersHolder) -> ProfileViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): ProfileViewModel {
        // Lookup fails in Koin if no unqualified HomeRepository is reachable.
        return ProfileViewModel(
            createAsFeedbackScope.get(HomeRepository::class, null, null),
        )
    }

}

/*
 * Builds ContactUsViewModel from the unqualified HomeRepository in the Koin scope; params is not
 * used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.contactus.ContactUsViewModel
import dashboard.data.repository.HomeRepository

object ContactUsViewModelFactory : (Scope, ParametersHolder) -> ContactUsViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): ContactUsViewModel {
        // Resolution fails with a Koin error if no unqualified HomeRepository is defined.
        return ContactUsViewModel(
            createAsFeedbackScope.get(HomeRepository::class, null, null),
        )
    }

}

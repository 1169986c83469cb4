/*
 * Builds a WeldeLinRepository over the unqualified WeldeLinApi found in the Koin scope.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import weldelin.WeldeLinApi
import weldelin.repository.WeldeLinRepository

/**
 * params is ignored; WeldeLinApi is the only dependency requested.
 */
object WeldeLinRepositoryFactory : (Scope, ParametersHolder) -> WeldeLinRepository {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): WeldeLinRepository {
        // The Api is fetched with a null qualifier; any name on the repository comes from how this
        // factory is registered.
        return WeldeLinRepository(
            createAsFeedbackScope.get(WeldeLinApi::class, null, null),
        )
    }

}

/*
 * Builds FavoriteRepository over the unqualified FavoriteMenuApi in the Koin scope; params is not
 * used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api.FavoriteMenuApi
import dashboard.data.repository.FavoriteRepository

object FavoriteRepositoryFactory : (Scope, ParametersHolder) -> FavoriteRepository {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): FavoriteRepository {
        // FavoriteMenuApi is the type FavoriteMenuApiProvider returns, so that provider, when
        // registered unqualified, feeds this lookup.
        return FavoriteRepository(
            createAsFeedbackScope.get(FavoriteMenuApi::class, null, null),
        )
    }

}

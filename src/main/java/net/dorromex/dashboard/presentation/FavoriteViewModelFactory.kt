/*
 * Builds FavoriteViewModel from the unqualified FavoriteRepository in the Koin scope; params is
 * not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorite.FavoriteViewModel
import dashboard.data.repository.FavoriteRepository

object FavoriteViewModelFactory : (Scope, ParametersHolder) -> FavoriteViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): FavoriteViewModel {
        // The repository is the type FavoriteRepositoryFactory produces.
        return FavoriteViewModel(
            createAsFeedbackScope.get(FavoriteRepository::class, null, null),
        )
    }

}

/*
 * Builds ViewAllFavoriteViewModel from the unqualified FavoriteRepository in the Koin scope;
 * params is not used.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorite.ViewAllFavoriteViewModel
import dashboard.data.repository.FavoriteRepository

object ViewAllFavoriteViewModelFactory : (Scope, ParametersHolder) -> ViewAllFavoriteViewModel {
    override fun invoke(createAsFeedbackScope: Scope, params: ParametersHolder): ViewAllFavoriteViewModel {
        // It asks for the same FavoriteRepository type as FavoriteViewModelFactory.
        return ViewAllFavoriteViewModel(
            createAsFeedbackScope.get(FavoriteRepository::class, null, null),
        )
    }

}

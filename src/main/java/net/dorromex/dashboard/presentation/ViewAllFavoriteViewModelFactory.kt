package net.dorromex.dashboard.presentation

import app.favorite.ViewAllFavoriteViewModel
import dashboard.data.repository.FavoriteRepository

/**
 * Requests the same FavoriteRepository class, with the same null arguments, as
 * FavoriteViewModelFactory.
 */
object ViewAllFavoriteViewModelFactory : (mg.a_2, jg.a_2) -> ViewAllFavoriteViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): ViewAllFavoriteViewModel {
        return ViewAllFavoriteViewModel(
            createAsFeedbackScope.b(FavoriteRepository::class, null, null),
        )
    }

}

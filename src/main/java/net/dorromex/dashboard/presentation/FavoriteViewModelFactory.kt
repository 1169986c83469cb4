package net.dorromex.dashboard.presentation

import favorite.FavoriteViewModel
import dashboard.data.repository.FavoriteRepository

/**
 * params is ignored; shares FavoriteRepository with ViewAllFavoriteViewModelFactory.
 */
object FavoriteViewModelFactory : (mg.a_2, jg.a_2) -> FavoriteViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): FavoriteViewModel {
        return FavoriteViewModel(
            createAsFeedbackScope.b(FavoriteRepository::class, null, null),
        )
    }

}

package net.dorromex.dashboard.presentation

import api.FavoriteMenuApi
import dashboard.data.repository.FavoriteRepository

/**
 * params is ignored; FavoriteMenuApi is the only dependency requested.
 */
object FavoriteRepositoryFactory : (mg.a_2, jg.a_2) -> FavoriteRepository {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): FavoriteRepository {
        return FavoriteRepository(
            createAsFeedbackScope.b(FavoriteMenuApi::class, null, null),
        )
    }

}

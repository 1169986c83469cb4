package net.dorromex.dashboard.presentation

import weldelin.WeldeLinApi
import weldelin.repository.WeldeLinRepository

/**
 * params is ignored; WeldeLinApi is the only dependency requested.
 */
object WeldeLinRepositoryFactory : (mg.a_2, jg.a_2) -> WeldeLinRepository {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): WeldeLinRepository {
        return WeldeLinRepository(
            createAsFeedbackScope.b(WeldeLinApi::class, null, null),
        )
    }

}

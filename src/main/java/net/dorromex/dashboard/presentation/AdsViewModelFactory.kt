package net.dorromex.dashboard.presentation

import ads.AdsViewModel
import dashboard.data.repository.HomeRepository

/**
 * params is ignored; HomeRepository is the only dependency requested.
 */
object AdsViewModelFactory : (mg.a_2, jg.a_2) -> AdsViewModel {
    override fun invoke(
        createAsFeedbackScope: mg.a_2,
        params: jg.a_2
    ): AdsViewModel {
        return AdsViewModel(
            createAsFeedbackScope.b(
                HomeRepository::class,
                null,
                null
            )
        )
    }

}

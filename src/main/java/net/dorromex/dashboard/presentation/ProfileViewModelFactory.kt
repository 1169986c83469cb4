package net.dorromex.dashboard.presentation

import profile.ProfileViewModel
import dashboard.data.repository.HomeRepository

/**
 * params is ignored; HomeRepository is requested with null for both extra arguments.
 */
object ProfileViewModelFactory : (mg.a_2, jg.a_2) -> ProfileViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): ProfileViewModel {
        return ProfileViewModel(
            createAsFeedbackScope.b(HomeRepository::class, null, null),
        )
    }

}

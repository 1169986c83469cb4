package net.dorromex.dashboard.presentation

import app.contactus.ContactUsViewModel
import dashboard.data.repository.HomeRepository

/**
 * params is ignored; HomeRepository::class is the only dependency requested.
 */
object ContactUsViewModelFactory : (mg.a_2, jg.a_2) -> ContactUsViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): ContactUsViewModel {
        return ContactUsViewModel(
            createAsFeedbackScope.b(HomeRepository::class, null, null),
        )
    }

}

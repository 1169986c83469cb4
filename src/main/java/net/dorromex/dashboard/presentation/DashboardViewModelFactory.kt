package net.dorromex.dashboard.presentation

import dashboard.DashboardViewModel
import dashboard.data.repository.DashboardRepository
import dashboard.data.repository.HomeRepository

/**
 * DashboardRepository first, HomeRepository second; only DashboardRepositoryFactory holds the
 * activity.
 */
object DashboardViewModelFactory : (mg.a_2, jg.a_2) -> DashboardViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): DashboardViewModel {
        return DashboardViewModel(
            createAsFeedbackScope.b(DashboardRepository::class, null, null),
            createAsFeedbackScope.b(HomeRepository::class, null, null)
        )
    }

}

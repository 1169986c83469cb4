package net.dorromex.dashboard.presentation

import merchants.list.MerchantsViewModel
import dashboard.data.repository.HomeRepository

/**
 * params is ignored; HomeRepository is the only dependency requested.
 */
object MerchantsViewModelFactory : (mg.a_2, jg.a_2) -> MerchantsViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): MerchantsViewModel {
        return MerchantsViewModel(
            createAsFeedbackScope.b(
                HomeRepository::class,
                null,
                null
            ),
        )
    }

}

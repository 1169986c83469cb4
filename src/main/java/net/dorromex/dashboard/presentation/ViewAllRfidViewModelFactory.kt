package net.dorromex.dashboard.presentation

import weldelin.repository.WeldeLinRepository
import app.rfid.view.ViewAllRfidViewModel

/**
 * Keep this string identical to RfidViewModelFactory's, or the two lookups for
 * WeldeLinRepository differ.
 */
object ViewAllRfidViewModelFactory : (mg.a_2, jg.a_2) -> ViewAllRfidViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): ViewAllRfidViewModel {
        return ViewAllRfidViewModel(
            createAsFeedbackScope.b(WeldeLinRepository::class,
                c8.h_2.i("singleton_defined_in_dashboard"), null),
        )
    }

}

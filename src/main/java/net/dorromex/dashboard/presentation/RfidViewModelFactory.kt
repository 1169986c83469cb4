package net.dorromex.dashboard.presentation

import weldelin.repository.WeldeLinRepository
import app.rfid.view.RfidViewModel

/**
 * The second argument is a string, not null; ViewAllRfidViewModelFactory passes the same one.
 */
object RfidViewModelFactory : (mg.a_2, jg.a_2) -> RfidViewModel {
    override fun invoke(createAsFeedbackScope: mg.a_2, params: jg.a_2): RfidViewModel {
        return RfidViewModel(
            createAsFeedbackScope.b(WeldeLinRepository::class,
                c8.h_2.i("singleton_defined_in_dashboard"), null),
        )
    }

}

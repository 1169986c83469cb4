/*
 * Koin definition that builds a CreateEditReminderViewModel, resolving its repository and
 * preference from the scope by type, so both must be registered before the view model is
 * requested.
 */
package net.dorromex.pay_bills.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reminder.listeners.CreateEditReminderViewModel

object PribeDorViewModelFactory :
        (Scope, ParametersHolder) -> CreateEditReminderViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): CreateEditReminderViewModel {
        return CreateEditReminderViewModel(
                repository = scope.get(),
                preference = scope.get()
        )
    }
}

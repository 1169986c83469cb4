/*
 * Koin definition that builds a ReminderViewModel, resolving both its repository and preference
 * from the scope by their parameter types; passed parameters go unused.
 */
package net.dorromex.pay_bills.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reminder.ReminderViewModel

object GarleMexViewModelFactory :
        (Scope, ParametersHolder) -> ReminderViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): ReminderViewModel {
        return ReminderViewModel(
                repository = scope.get(),
                preference = scope.get()
        )
    }
}

/*
 * Koin definition that builds a SearchBillerViewModel with a repository resolved from the scope by
 * type; the parameters passed in are ignored.
 */
package net.dorromex.pay_bills.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.billers.listeners.SearchBillerViewModel

object PaymentViewModelFactory :
        (Scope, ParametersHolder) -> SearchBillerViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): SearchBillerViewModel {
        return SearchBillerViewModel(
                repository = scope.get()
        )
    }
}

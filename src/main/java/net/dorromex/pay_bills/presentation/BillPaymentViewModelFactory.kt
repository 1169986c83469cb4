/*
 * Koin definition that builds a GarleMexViewModel, resolving billerRepository from the scope by
 * type; the passed parameters are ignored.
 */
package net.dorromex.pay_bills.presentation

import app.garlemex.GarleMexViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BillPaymentViewModelFactory :
        (Scope, ParametersHolder) -> GarleMexViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): GarleMexViewModel {
        return GarleMexViewModel(
                billerRepository = scope.get()
        )
    }
}

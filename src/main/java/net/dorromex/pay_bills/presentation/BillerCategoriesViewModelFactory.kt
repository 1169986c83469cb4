/*
 * Koin definition that builds a BillerCategoriesViewModel around the BillerRepository fetched from
 * the scope; visible only inside this module, and it ignores the passed parameters.
 */
package net.dorromex.pay_bills.presentation

import app.presentation.handlers.BillerCategoriesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.bills.repository.BillerRepository

internal object BillerCategoriesViewModelFactory : Function2<Scope, ParametersHolder, BillerCategoriesViewModel> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): BillerCategoriesViewModel =
      BillerCategoriesViewModel(
          repository = scope.get<BillerRepository>()
      )
}

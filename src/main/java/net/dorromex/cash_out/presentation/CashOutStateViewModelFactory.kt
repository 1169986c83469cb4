package net.dorromex.cash_out.presentation

import app.cashout.categories.CashOutCategoriesViewModel
import cashout.data.CashOutRepository

/**
 * Builds CashOutCategoriesViewModel on the shared CashOutRepository; p2 is ignored.
 */
object CashOutStateViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> Any? {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any? {
        val repo: CashOutRepository = p1.b(CashOutRepository::class, null, null)
        return CashOutCategoriesViewModel(repo)
    }
}

// The R8 name of Koin's Scope.get(clazz, qualifier, parameters): the instance registered for clazz.
private fun <T> org.koin.core.scope.Scope.b(
    clazz: kotlin.reflect.KClass<*>,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: org.koin.core.parameter.ParametersDefinition?
): T = get(clazz, qualifier, parameters)

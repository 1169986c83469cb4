package net.dorromex.cash_out.presentation

import cashout.data.CashOutRepository
import cashout.pending.CashOutPendingViewModel

/**
 * Builds CashOutPendingViewModel on the shared CashOutRepository; p2 is ignored.
 */
object CashOutHistoryViewModelFactory : (mg.a_2, jg.a_2) -> Any? {
    override fun invoke(p1: mg.a_2, p2: jg.a_2): Any? {
        val repo: CashOutRepository = p1.b(CashOutRepository::class, null, null)
        return CashOutPendingViewModel(repo)

    }
}

// The R8 name of Koin's Scope.get(clazz, qualifier, parameters): the instance registered for clazz.
private fun <T> mg.a_2.b(
    clazz: kotlin.reflect.KClass<*>,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: org.koin.core.parameter.ParametersDefinition?
): T = get(clazz, qualifier, parameters)

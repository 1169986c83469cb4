/*
 * Koin definition function that builds TransactionInstructionViewModel from the
 * TransactionRepository registered under "singleton_defined_in_cash_in", not an unqualified one.
 * The injection parameters go unused.
 */
package net.dorromex.cash_in.presentation

import transaction.instruction.TransactionInstructionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.transaction.repository.TransactionRepository

class PendingLoadViewModelFactory : Function2<Scope, ParametersHolder, TransactionInstructionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = TransactionInstructionViewModel(scope.get(TransactionRepository::class, named("singleton_defined_in_cash_in"), null))
}

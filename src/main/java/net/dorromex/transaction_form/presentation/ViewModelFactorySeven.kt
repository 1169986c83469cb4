package net.dorromex.transaction_form.presentation

import org.koin.core.scope.Scope
import transaction.instruction.TransactionInstructionViewModel
import org.koin.core.parameter.ParametersHolder
import app.transaction.repository.TransactionRepository
import org.koin.core.qualifier.named

object ViewModelFactorySeven: (Scope, ParametersHolder) -> TransactionInstructionViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionInstructionViewModel {
        // The repository lookup uses the same qualifier under which this view model itself is
        // registered; the parameters are unused.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionInstructionViewModel(singletonA)
    }
}

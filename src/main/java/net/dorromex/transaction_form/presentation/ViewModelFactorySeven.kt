/*
 * Creates a TransactionInstructionViewModel for each lookup and passes it the
 * TransactionRepository singleton from the activity's Koin module.
 */
package net.dorromex.transaction_form.presentation

import injection.KoinScope
import transaction.instruction.TransactionInstructionViewModel
import params.NavArgsBundle
import app.transaction.repository.TransactionRepository
import coroutine.support.TransactionFormUtils

object ViewModelFactorySeven: (KoinScope, NavArgsBundle) -> TransactionInstructionViewModel {
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): TransactionInstructionViewModel {
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        // Same qualifier as the repository definition, so all flow screens share one repository
        // instance; resolution fails once the module is unloaded.
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionInstructionViewModel(singletonA)
    }
}

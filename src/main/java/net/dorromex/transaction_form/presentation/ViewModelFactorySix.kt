/*
 * Creates a SendMoneyNoAccountViewModel on each call of its PerCallProvider and gives it the
 * shared TransactionRepository.
 */
package net.dorromex.transaction_form.presentation

import injection.KoinScope
import params.NavArgsBundle
import app.transaction.repository.TransactionRepository
import transactionform.SendMoneyNoAccountViewModel
import coroutine.support.TransactionFormUtils

object ViewModelFactorySix: (KoinScope, NavArgsBundle) -> SendMoneyNoAccountViewModel {
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): SendMoneyNoAccountViewModel {
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        // The qualifier string must stay identical to the activity module's, or this lookup finds
        // no repository definition.
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return SendMoneyNoAccountViewModel(singletonA)
    }
}

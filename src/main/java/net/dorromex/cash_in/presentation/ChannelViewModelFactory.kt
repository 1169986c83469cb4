/*
 * Koin definition function that builds TransactionReceiptViewModel from the TransactionRepository
 * registered under "singleton_defined_in_cash_in". Resolution fails if no definition under that
 * qualifier is loaded.
 */
package net.dorromex.cash_in.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.transaction.receipt.TransactionReceiptViewModel
import app.transaction.repository.TransactionRepository

class ChannelViewModelFactory : Function2<Scope, ParametersHolder, TransactionReceiptViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = TransactionReceiptViewModel(scope.get(TransactionRepository::class, named("singleton_defined_in_cash_in"), null))
}

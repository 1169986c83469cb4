package net.dorromex.transaction_form.presentation

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.transaction.receipt.TransactionReceiptViewModel
import app.transaction.repository.TransactionRepository
import org.koin.core.qualifier.named

object ViewModelFactoryFour: (Scope, ParametersHolder) -> TransactionReceiptViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionReceiptViewModel {
        // Uses the same qualifier string as the repository definition in TransactionActivity, so
        // every view model shares one repository; the parameters are ignored.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return TransactionReceiptViewModel(singletonA)
    }
}

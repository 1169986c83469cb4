package net.dorromex.transaction_form.presentation

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.transaction.repository.TransactionRepository
import transactionform.SendMoneyNoAccountViewModel
import org.koin.core.qualifier.named

object ViewModelFactorySix: (Scope, ParametersHolder) -> SendMoneyNoAccountViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendMoneyNoAccountViewModel {
        // The qualifier must equal the repository's in TransactionActivity, so this view model
        // shares its repository with the others; the parameters are unused.
        val singletonQualifier = named("singleton_defined_in_transaction")
        val singletonA: TransactionRepository = scope.get(TransactionRepository::class, singletonQualifier, null)
        return SendMoneyNoAccountViewModel(singletonA)
    }
}

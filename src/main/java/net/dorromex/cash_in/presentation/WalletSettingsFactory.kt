/*
 * Supplies a TransactionRepository to Koin, combining a TransactionApi built through the held
 * activity with a second constructor dependency that the scope resolves by inferred type.
 */
package net.dorromex.cash_in.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import xd.TransactionApi
import app.transaction.repository.TransactionRepository

class WalletSettingsFactory(private val activity: CashInActivity) :
    Function2<Scope, ParametersHolder, TransactionRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TransactionRepository {
        return TransactionRepository(
            activity.createAuthenticatedService(TransactionApi::class.java), p1.get()
        )
    }
}

/*
 * Builds the shared TransactionRepository for the activity's Koin module. It combines the
 * activity's authenticated TransactionApi service with the SessionPreferences resolved from the
 * Koin scope.
 */
package net.dorromex.transaction_form.presentation

import xd.TransactionApi
import injection.KoinScope
import params.NavArgsBundle
import app.transaction.repository.TransactionRepository
import session.prefs.SessionPreferences

internal class TransactionSingletonFactory(
    private val activity: TransactionActivity): (KoinScope, NavArgsBundle) -> TransactionRepository {
    /**
     * Runs when the singleton definition first needs an instance; the navigation parameters are
     * not used.
     */
    override fun invoke(scope: KoinScope, parameters: NavArgsBundle): TransactionRepository {
        return activity.createAuthenticatedService(TransactionApi::class.java).let { service ->
            TransactionRepository(
                service, scope.get<SessionPreferences>(SessionPreferences::class, null, null)
            )
        }
    }
}

/*
 * Supplies a KycRepository to Koin: the KYC API comes from the held activity, and the second
 * argument's type is inferred and resolved from the scope.
 */
package net.dorromex.cash_in.presentation

import kyc.api.KycApi
import app.kyc.repository.KycRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProviderServiceFactory(private val activity: CashInActivity) :
    Function2<Scope, ParametersHolder, KycRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): KycRepository {
        return KycRepository(
            activity.createAuthenticatedService(KycApi::class.java), p1.get()
        )
    }
}

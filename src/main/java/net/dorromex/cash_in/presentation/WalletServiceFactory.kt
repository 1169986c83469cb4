/*
 * Supplies an OtpRepository to Koin, pairing an OtpService built by the held activity with a
 * second dependency whose type Koin infers from the constructor.
 */
package net.dorromex.cash_in.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.otp.network.OtpService
import app.otp.repository.OtpRepository

class WalletServiceFactory(private val activity: CashInActivity) :
    Function2<Scope, ParametersHolder, OtpRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OtpRepository {
        return OtpRepository(
            activity.createAuthenticatedService(OtpService::class.java), p1.get()
        )
    }
}

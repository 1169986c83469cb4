/*
 * A Koin definition that builds QrCodeRepository from the scope's QrCodeApi and
 * SessionPreferences. Resolution fails if either is not registered. QrCodeActivity registers it as
 * a single, so both view model definitions share one repository.
 */
package net.dorromex.qr_code.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import qrcode.QrCodeApi
import session.prefs.SessionPreferences
import app.qrcode.repository.QrCodeRepository

object QrRepositoryDefinition : (Scope, ParametersHolder) -> QrCodeRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QrCodeRepository {
        return QrCodeRepository(
            scope.get<QrCodeApi>(QrCodeApi::class, null, null),
            scope.get<SessionPreferences>(SessionPreferences::class, null, null)
        )
    }
}

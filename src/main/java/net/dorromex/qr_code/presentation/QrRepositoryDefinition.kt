package net.dorromex.qr_code.presentation

import qrcode.QrCodeApi
import session.prefs.SessionPreferences
import app.qrcode.repository.QrCodeRepository

/**
 * QrCodeApi and SessionPreferences must both be resolvable from the scope when the repository is
 * first requested.
 */
object QrRepositoryDefinition : (mg.a_2, jg.a_2) -> QrCodeRepository {
    override fun invoke(scope: mg.a_2, parameters: jg.a_2): QrCodeRepository {
        return QrCodeRepository(
            scope.b<QrCodeApi>(QrCodeApi::class, null, null),
            scope.b<SessionPreferences>(SessionPreferences::class, null, null)
        )
    }
}

package net.dorromex.qr_code.presentation

import qrcode.presentation.QrCodeViewModel
import app.qrcode.repository.QrCodeRepository

/**
 * Builds a QrCodeViewModel around the QrCodeRepository resolved from the scope.
 */
object PayViewModelDefinition : (mg.a_2, jg.a_2) -> QrCodeViewModel {
    override fun invoke(scope: mg.a_2, parameters: jg.a_2): QrCodeViewModel {
        return QrCodeViewModel(scope.b<QrCodeRepository>(QrCodeRepository::class, null, null))
    }
}

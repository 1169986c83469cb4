/*
 * A Koin definition that builds a QrCodeViewModel over the QrCodeRepository found in the scope,
 * ignoring parameters. QrCodeActivity registers it as a factory, so each request gets a new view
 * model.
 */
package net.dorromex.qr_code.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import qrcode.presentation.QrCodeViewModel
import app.qrcode.repository.QrCodeRepository

object PayViewModelDefinition : (Scope, ParametersHolder) -> QrCodeViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QrCodeViewModel {
        return QrCodeViewModel(scope.get<QrCodeRepository>(QrCodeRepository::class, null, null))
    }
}

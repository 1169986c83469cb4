/*
 * A Koin definition that builds an AmountInputViewModel over the shared QrCodeRepository, ignoring
 * parameters. AmountInputFragment reaches it through KoinViewModelFactory while QrCodeActivity's
 * module is loaded.
 */
package net.dorromex.qr_code.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.amount.AmountInputViewModel
import app.qrcode.repository.QrCodeRepository

object QrViewModelDefinition : (Scope, ParametersHolder) -> AmountInputViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AmountInputViewModel {
        return AmountInputViewModel(scope.get<QrCodeRepository>(QrCodeRepository::class, null, null))
    }
}

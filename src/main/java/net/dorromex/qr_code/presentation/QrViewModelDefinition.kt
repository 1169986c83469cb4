package net.dorromex.qr_code.presentation

import app.amount.AmountInputViewModel
import app.qrcode.repository.QrCodeRepository

/**
 * Despite the name, this builds AmountInputViewModel, also backed by the scope's QrCodeRepository.
 */
object QrViewModelDefinition : (mg.a_2, jg.a_2) -> AmountInputViewModel {
    override fun invoke(scope: mg.a_2, parameters: jg.a_2): AmountInputViewModel {
        return AmountInputViewModel(scope.b<QrCodeRepository>(QrCodeRepository::class, null, null))
    }
}

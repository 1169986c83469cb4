package net.dorromex.qr_code.presentation

import qrcode.QrCodeApi

/**
 * Keeps the activity so that its createAuthenticatedService builds the API.
 */
class AccountQrDefinition(private val activity: QrCodeActivity) :
    (mg.a_2, jg.a_2) -> QrCodeApi {
    override fun invoke(scope: mg.a_2, parameters: jg.a_2): QrCodeApi {
        return activity.createAuthenticatedService(QrCodeApi::class.java)
    }
}

/*
 * A Koin definition that builds QrCodeApi by calling createAuthenticatedService on the activity it
 * was given. Scope and parameters are ignored, and the activity reference is kept for as long as
 * the definition lives.
 */
package net.dorromex.qr_code.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import qrcode.QrCodeApi

class AccountQrDefinition(private val activity: QrCodeActivity) :
    (Scope, ParametersHolder) -> QrCodeApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QrCodeApi {
        return activity.createAuthenticatedService(QrCodeApi::class.java)
    }
}

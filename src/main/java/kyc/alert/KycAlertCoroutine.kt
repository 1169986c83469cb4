package kyc.alert

import android.app.Dialog
import android.content.Context

import app.kyc.repository.KycRepository
import app.util.AppUtils

import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.User
import net.dorromex.kyc.data.model.KycAlertResponse

suspend fun showKycAlert(
    kycRepository: KycRepository,
    dialog: Dialog,
    context: Context,
    onComplete: () -> Unit) {

    // Both lookups finish, one after the other, before the dialog is dismissed.
    val kycAlertWrapper = kycRepository.getKycAlert()
    val userWrapper = kycRepository.getUser()

    // Dismissed whatever the outcome.
    dialog.dismiss()

    when (kycAlertWrapper.status) {
        Status.SUCCESS -> {
            AppUtils.showUpdateAccountDialog(
                AppUtils.instance,
                context,
                userWrapper.data as User,
                kycAlertWrapper.data as KycAlertResponse?,
                onComplete)
        }
        // A failed alert lookup still shows the account dialog, just without alert data.
        Status.ERROR -> {
            AppUtils.showUpdateAccountDialog(
                AppUtils.instance,
                context,
                userWrapper.data as User,
                null,
                onComplete)
        }
        else -> {}
    }
}

/**
 * The QR screen's KYC alert (ClickRouter route 20) as a coroutine body: shows the account alert
 * once the lookups finish. The last constructor argument is the unused continuation slot of the
 * decompiled call; a null onComplete does nothing.
 */
class KycAlertCoroutine(
    val kycRepository: KycRepository,
    val dialog: Dialog,
    val context: Context,
    val onComplete: (() -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        showKycAlert(kycRepository, dialog, context, onComplete ?: {})
    }
}

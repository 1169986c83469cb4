package kycstatus

import android.app.Dialog
import android.content.Context
import app.kyc.repository.KycRepository
import kyc.alert.showKycAlert

/**
 * Checks the account's KYC level and shows what it may do (the upgrade prompt); [dialog] is the
 * progress shown meanwhile.
 */
suspend fun verifyKycStatus(kycRepository: KycRepository, dialog: Dialog, context: Context) =
    showKycAlert(kycRepository, dialog, context) { }

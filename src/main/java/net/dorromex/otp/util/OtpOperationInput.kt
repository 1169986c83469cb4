/*
 * Describes the operations that need OTP verification, one parcelable data class per operation, so
 * an input can be passed between Android components in a Bundle or Intent. Being sealed, the three
 * subclasses are the only operations. Each builds its own VerifyOtpHandler.
 */
package net.dorromex.otp.util

import app.otp.action.CancelPendingCashInAction
import app.otp.action.LinkAllBankAccountAction
import app.otp.action.LinkDeviceAction
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import otp.verify.VerifyOtpHandler

sealed class OtpOperationInput : Parcelable {
    @Parcelize
    data class CancelPendingCashInInput(val id: Int, val refNo: String) :
        OtpOperationInput() {
        override fun createRequest(): VerifyOtpHandler = CancelPendingCashInAction(this)
    }

    @Parcelize
    data class LinkDeviceInput(val deviceName: String) : OtpOperationInput() {
        override fun createRequest(): VerifyOtpHandler = LinkDeviceAction(this)
    }

    @Parcelize
    data class AllBankAccountLinkingInput(
        val action: String,
        val bank: String,
        val token: String,
        val accountNumber: String,
        val imageUrl: String
    ) : OtpOperationInput() {
        override fun createRequest(): VerifyOtpHandler = LinkAllBankAccountAction(this)
    }

    /**
     * Each subclass builds a new action and passes itself to that action's constructor.
     */
    abstract fun createRequest(): VerifyOtpHandler
}

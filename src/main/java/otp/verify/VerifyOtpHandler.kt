/*
 * Callback contract for OTP verification: an implementer exposes a step and gets one call per
 * outcome (accepted, resent, failed, expired or cancelled). Each call receives the fragment, its
 * view and the view model.
 */
package otp.verify

import app.otp.listeners.VerifyOtpViewModel
import app.otp.view.OtpVerifyView
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment

interface VerifyOtpHandler {
    /**
     * Step value exposed by the implementer; what each number means is set by the implementing
     * class.
     */
    val step: Int
    fun onOtpAccepted(fragment: VerifyOtpFragment, view: OtpVerifyView, viewModel: VerifyOtpViewModel)
    fun onOtpResent(fragment: VerifyOtpFragment, view: OtpVerifyView, viewModel: VerifyOtpViewModel)
    fun onOtpFailed(fragment: VerifyOtpFragment, view: OtpVerifyView, viewModel: VerifyOtpViewModel)
    fun onOtpExpired(fragment: VerifyOtpFragment, view: OtpVerifyView, viewModel: VerifyOtpViewModel)
    fun onOtpCancelled(fragment: VerifyOtpFragment, view: OtpVerifyView, viewModel: VerifyOtpViewModel)
}

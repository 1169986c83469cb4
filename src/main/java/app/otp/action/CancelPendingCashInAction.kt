/*
 * Plugs the cancellation of a pending cash-in into the shared OTP screen as a VerifyOtpHandler at
 * step 6. onOtpResent submits the entered code with the input's id through cancelPendingCashIn.
 * onOtpFailed asks the view model for a fresh cancellation OTP, and onOtpCancelled subscribes to
 * cancelSuccess. Both requests raise isLoading before calling the view model.
 */
package app.otp.action

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.callbacks2.CancelSuccessObserver
import app.otp.listeners.VerifyOtpViewModel
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment
import net.dorromex.otp.util.OtpOperationInput
import otp.verify.VerifyOtpHandler
import binding.OtpVerifyView

class CancelPendingCashInAction(
    val otpOperationInput: OtpOperationInput.CancelPendingCashInInput
) : VerifyOtpHandler {
    override val step: Int get() = 6

    override fun onOtpResent(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel,
    ) {
        val id = otpOperationInput.id
        // The code is trimmed, so whitespace around the typed digits is not sent.
        val otpCode = binding.otpInput.text.toString().trim()

        // postValue queues the update for the main thread, so this call does not have to run on
        // it.
        viewModel.isLoading.postValue(true)
        viewModel.cancelPendingCashIn(
            id,
            otpCode
        )
    }

    override fun onOtpAccepted(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {

    }

    override fun onOtpFailed(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        viewModel.isLoading.postValue(true)
        viewModel.requestCancelPendingCashInOtp()
    }

    override fun onOtpExpired(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {

    }

    override fun onOtpCancelled(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        // CancelSuccessObserver gets both the fragment and this handler, and the subscription is
        // bound to the fragment's lifecycle.
        viewModel.cancelSuccess.observe(
            fragment, CancelSuccessObserver(
                fragment,
                this
            )
        )
    }
}

package app.callbacks2

import androidx.lifecycle.Observer
import app.otp.action.CancelPendingCashInAction
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment
import net.dorromex.otp.util.OtpOperationOutput

/**
 * Observes the cancellation of a pending cash in: once it has gone through, the OTP screen closes
 * and hands the cancelled request back to its caller as a success.
 */
class CancelSuccessObserver(
    private val fragment: VerifyOtpFragment,
    private val action: CancelPendingCashInAction
) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        fragment.finishWithResult(OtpOperationOutput.Success(action.otpOperationInput))
    }
}

package app.callbacks2

import androidx.lifecycle.Observer
import binding.OtpVerifyView
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment

/**
 * Shows the server's message about the code that was sent (for example "A code was sent to ...")
 * on the OTP screen.
 */
class OtpMessageObserver(
    private val binding: OtpVerifyView,
    @Suppress("unused") private val fragment: VerifyOtpFragment
) : Observer<String> {
    override fun onChanged(value: String) {
        binding.messageText.text = value
    }
}

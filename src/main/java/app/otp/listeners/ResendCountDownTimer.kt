/*
 * Runs a 30-second resend countdown that ticks once a second. Each tick writes the remaining
 * seconds into the timer label as a plural string. On finish the label is hidden and the resend
 * link is shown.
 */
package app.otp.listeners

import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import app.dialog.gone
import app.dialog.show
import java.util.concurrent.TimeUnit
import net.dorromex.app.R
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment

class ResendCountDownTimer(private val fragment: VerifyOtpFragment): CountDownTimer(30000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.lifecycleScope.launchWhenCreated {
            val time = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            // The conversion truncates, so 999 ms left gives 0; that tick is skipped and the label
            // keeps its previous number.
            if(time != 0L) {
                fragment.binding.tvResendTimer.text = fragment.resources.getQuantityString(
                    R.plurals.countdown_seconds,
                    time.toInt(),
                    time.toInt()
                )
            }
        }

    }

    override fun onFinish() {
        with(fragment.binding) {
            tvResendTimer.gone()
            tvResendOtp.show()
        }
    }
}

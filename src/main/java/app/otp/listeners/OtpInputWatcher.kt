/*
 * Shows the verify-OTP screen's submit button only when the typed text is at least as long as the
 * OTP view's item count, and hides it otherwise.
 */
package app.otp.listeners

import android.text.Editable
import android.text.TextWatcher
import app.dialog.setVisibleOrGone
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment

class OtpInputWatcher(private val fragment: VerifyOtpFragment): TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}


    override fun afterTextChanged(editable: Editable?) {
        // A null editable leaves the button as it was.
        editable?.let { s ->
            with(fragment.binding) {
                // Submit applies only once the expected number of OTP digits is entered
                btnSubmit.setVisibleOrGone(s.length >= otpInput.itemCount)
            }
        }
    }

}

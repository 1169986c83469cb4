/*
 * Passes the SMS consent intent from the receiver to the fragment's result launcher, which shows
 * the consent prompt; timeouts are ignored.
 */
package net.dorromex.otp.presentation.verifyotp

import android.content.Intent
import net.dorromex.core.util.receivers.SmsBroadcastReceiver

class SmsRetrievedListener(val fragment: VerifyOtpFragment) : SmsBroadcastReceiver.SmsListener {
    override fun onConsentIntent(consentIntent: Intent?) {
        if (consentIntent != null) {
            // The launcher's callback takes the first run of digits from the approved SMS and sets
            // it as the OTP input.
            fragment.resultLauncher.launch(consentIntent, null)
        }
    }

    override fun onTimeout() {}
}

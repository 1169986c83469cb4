/*
 * Forwards the SMS receiver's callbacks to the fragment: a consent intent, when present, goes to
 * the fragment's smsConsentLauncher, and a timeout does nothing.
 */
package net.dorromex.auth.presentation.otp_verification

import android.content.Intent
import net.dorromex.core.util.receivers.SmsBroadcastReceiver

class OtpSmsListener(private val fragment: OtpVerificationFragment) : SmsBroadcastReceiver.SmsListener {
    override fun onConsentIntent(intent: Intent?) {
        intent?.let { fragment.smsConsentLauncher.launch(it, null) }
    }

    override fun onTimeout() {
    }
}

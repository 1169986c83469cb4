/*
 * Passes an SMS consent intent to the fragment's result launcher and ignores timeouts.
 */
package net.dorromex.transaction_form.presentation.verify

import android.content.Intent
import net.dorromex.core.util.receivers.SmsBroadcastReceiver

class OtpSmsListener (private val fragment : TransactionVerifyOTPFragment) : SmsBroadcastReceiver.SmsListener {
    override fun onTimeout() {

    }

    override fun onConsentIntent(intent: Intent?) {
        // A null intent is dropped, so nothing launches.
        intent?.let {
            fragment.activityResultLauncher.launch(intent)
        }
    }
}

package net.dorromex.cash_in.presentation.cash_in_verify

import android.content.Intent
import net.dorromex.core.util.receivers.SmsBroadcastReceiver

class SmsConsentListener(private val fragment: CashInVerifyOTPFragment) : SmsBroadcastReceiver.SmsListener {

  override fun onConsentIntent(intent: Intent?) {
    // A null consent intent is ignored and nothing is launched.
    if (intent != null) {
      fragment.smsConsentLauncher.launch(intent, null)
    }
  }

  override fun onTimeout() {
  }
}

/**
 * The SMS receiver listener of the OTP step under the name its screen uses.
 */
typealias SmsListener = SmsConsentListener

/*
 * Turns SMS Retriever broadcasts into listener callbacks: onReceive checks the action, reads the
 * Status extra and hands the result to the registered SmsListener, either as the consent intent on
 * success or as onTimeout on timeout.
 */
package net.dorromex.core.util.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * This must run before any matching broadcast reaches onReceive, because reading the unset
     * lateinit listener field throws.
     */
    fun setListener(listener: SmsListener) {
        this.smsBroadcastReceiverListener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            // Only SUCCESS and TIMEOUT reach the listener; any other status code is dropped
            // without a callback.
            when(status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val messageIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    smsBroadcastReceiverListener.onConsentIntent(messageIntent)
                }

                CommonStatusCodes.TIMEOUT -> {
                    smsBroadcastReceiverListener.onTimeout()
                }
            }
        }
    }

    interface SmsListener {
        fun onConsentIntent(intent: Intent?)
        fun onTimeout()
    }

    private lateinit var smsBroadcastReceiverListener: SmsListener
}

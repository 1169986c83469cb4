package tasks

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * The SMS User Consent request could not start: the code has to be typed.
 */
object SmsConsentFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.w("SmsConsent", "SMS user consent could not start", exception)
    }
}

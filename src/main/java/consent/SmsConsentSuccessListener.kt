package consent

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The SMS User Consent request started: the consent prompt comes with the next OTP SMS.
 */
object SmsConsentSuccessListener : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        Log.d("SmsConsent", "SMS user consent started")
    }
}

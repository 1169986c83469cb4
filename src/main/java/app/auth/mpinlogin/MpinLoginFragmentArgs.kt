/*
 * Reads the MPIN login screen's navigation arguments back out of a Bundle. fromBundle requires
 * both keys: mobile_number must be present and non-null, while pin must be present but may hold
 * null. Any missing key, or a null mobile number, throws IllegalArgumentException.
 */
package app.auth.mpinlogin

import android.os.Bundle
import androidx.navigation.NavArgs
import app.zenretra.BundleArgs

data class MpinLoginFragmentArgs(
    val mobileNumber: String,
    val pin: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MpinLoginFragmentArgs {
            if (!BundleArgs.containsArgument(bundle, "bundle", MpinLoginFragmentArgs::class.java, "mobile_number")) {
                throw IllegalArgumentException("Required argument \"mobile_number\" is missing and does not have an android:defaultValue")
            }
            val mobileNumber = bundle.getString("mobile_number")
                ?: throw IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("pin")) {
                throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
            }
            // A "pin" key stored with a null value gives pin = null rather than an error.
            val pin = bundle.getString("pin")
            return MpinLoginFragmentArgs(mobileNumber, pin)
        }
    }
}

/*
 * Reads the link-account selection screen's two required arguments, cash_in_channel and
 * bank_verification_json, back out of a Bundle. fromBundle throws IllegalArgumentException if
 * either key is absent or holds null. It throws UnsupportedOperationException if CashInChannel is
 * neither Parcelable nor Serializable.
 */
package app.linkaccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.core.domain.CashInChannel

data class LinkAccountSelectionFragmentArgs(
    val cashInChannel: CashInChannel,
    val bankVerificationJson: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LinkAccountSelectionFragmentArgs {
            // Gives the Bundle this class's loader so that the stored channel object can be
            // rebuilt when it is read.
            bundle.classLoader = LinkAccountSelectionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("cash_in_channel")) {
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) &&
                !Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // bundle.get returns whatever object was stored, and the cast throws
            // ClassCastException if another type sits under the key.
            val __cashInChannel = bundle.get("cash_in_channel") as CashInChannel?
                    ?: throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as non-null but was passed a null value.")
            val __bankVerificationJson : String
            if (bundle.containsKey("bank_verification_json")) {
                // A key that is present but holds null is an error in the same way as a missing
                // key.
                __bankVerificationJson = bundle.getString("bank_verification_json") ?: throw IllegalArgumentException("Argument \"bank_verification_json\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bank_verification_json\" is missing and does not have an android:defaultValue")
            }
            return LinkAccountSelectionFragmentArgs(__cashInChannel, __bankVerificationJson)
        }
    }
}

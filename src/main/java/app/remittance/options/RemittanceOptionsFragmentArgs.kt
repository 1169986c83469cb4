/*
 * Rebuilds the remittance options screen's one required argument, the cash-in channel, from the
 * Bundle that navigation delivers. fromBundle checks in order that the key is present, that the
 * declared channel class can be stored in a Bundle, and that the stored value is non-null. It
 * throws on the first check that fails.
 */
package app.remittance.options

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import net.dorromex.core.domain.CashInChannel
import java.io.Serializable

data class RemittanceOptionsFragmentArgs(
    val cashInChannel: CashInChannel,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemittanceOptionsFragmentArgs {
            // Parcelable arguments must be read with this class's loader
            bundle.classLoader = RemittanceOptionsFragmentArgs::class.java.classLoader
            // A missing key and a stored null are told apart here: this check fails only when the
            // key was never put.
            if (!bundle.containsKey("cash_in_channel")) {
                throw IllegalArgumentException(
                    "Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue"
                )
            }
            if (!Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) &&
                !Serializable::class.java.isAssignableFrom(CashInChannel::class.java)
            ) {
                throw UnsupportedOperationException(
                    CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // bundle.get returns null when the key holds null, and the elvis turns that into an
            // error. A value of another type fails the cast with a ClassCastException.
            val cashInChannel = bundle.get("cash_in_channel") as CashInChannel?
                ?: throw IllegalArgumentException(
                    "Argument \"cash_in_channel\" is marked as non-null but was passed a null value."
                )

            return RemittanceOptionsFragmentArgs(
                cashInChannel = cashInChannel
            )
        }
    }

}

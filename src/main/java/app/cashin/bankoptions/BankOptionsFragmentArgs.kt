/*
 * Holds the arguments of the bank options screen, which needs exactly one channel. fromBundle
 * reads the channel back from "cash_in_channel", the same key the actions in this package write.
 * It rejects a bundle where that value is missing or null.
 */
package app.cashin.bankoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.core.domain.CashInChannel

data class BankOptionsFragmentArgs(
    val cashInChannel: CashInChannel
) :
    NavArgs {

    companion object {
        /**
         * @param bundle Bundle containing navigation arguments to populate fields in this object.
         * @return a new `BankOptionsFragmentArgs` object with the fields being extracted from
         * `bundle`.
         */
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): BankOptionsFragmentArgs {
            // The class loader is set before any read so that Parcelable values in the bundle can
            // be unmarshalled with this app's classes.
            bundle.classLoader = BankOptionsFragmentArgs::class.java
                .classLoader
            val __cashInChannel : CashInChannel?
            if (bundle.containsKey("cash_in_channel")) {
                if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) ||
                        Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                    // Reads the value with the untyped get and then casts it, so a stored value of
                    // another type throws ClassCastException.
                    __cashInChannel = bundle.get("cash_in_channel") as CashInChannel?
                } else {
                    throw UnsupportedOperationException(
                        CashInChannel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                 if (__cashInChannel == null) {
                     throw IllegalArgumentException(
                         "Argument \"cash_in_channel\" is marked as non-null but was passed a null value."
                     )
                 }
            } else {
                // A missing key and an explicit null are rejected separately, each with its own
                // IllegalArgumentException message.
                throw IllegalArgumentException(
                    "Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue"
                )
            }
             return BankOptionsFragmentArgs(
                 cashInChannel = __cashInChannel
            )
        }
    }
}

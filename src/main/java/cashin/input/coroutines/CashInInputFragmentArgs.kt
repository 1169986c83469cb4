/*
 * Rebuilds the cash-in input screen's two required arguments, type and channel, from a navigation
 * Bundle. fromBundle must find both keys or it throws. A missing key or a null value gives
 * IllegalArgumentException. A declared class that is neither Parcelable nor Serializable gives
 * UnsupportedOperationException.
 */
package cashin.input.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

data class CashInInputFragmentArgs(
    val cashInType: CashInType,
    val cashInChannel: CashInChannel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInInputFragmentArgs {
            // The class loader is set first so that custom Parcelable classes in the bundle can be
            // instantiated when their values are unpacked.
            bundle.classLoader = CashInInputFragmentArgs::class.java.classLoader
            val __cashInType : CashInType?
            if (bundle.containsKey("cash_in_type")) {
                if (Parcelable::class.java.isAssignableFrom(CashInType::
                        class.java) || Serializable::class.java.isAssignableFrom(CashInType::
                        class.java)) {
                    // bundle.get returns the stored object untyped, and the cast throws
                    // ClassCastException if an object of another type was stored under the key.
                    __cashInType =
                        bundle.get("cash_in_type") as CashInType?
                } else {
                    throw UnsupportedOperationException(CashInType::
                    class.java.name + " must implement Parcelable or Serializable or must be an"
                            + " Enum.")
                }
                // A key that is present with a null value is rejected separately from a missing
                // key, so the two cases give different messages.
                if (__cashInType == null) {
                    throw IllegalArgumentException("Argument \"cash_in_type\" is marked as "
                            + "non-null but was passed a null value.")
                }
            } else {
                // cash_in_type is checked before cash_in_channel, so when both are missing only
                // the type is reported.
                throw IllegalArgumentException("Required argument \"cash_in_type\" is missing "
                        + "and does not have an android:defaultValue")
            }
            val __cashInChannel : CashInChannel?
            if (bundle.containsKey("cash_in_channel")) {
                if (Parcelable::class.java.isAssignableFrom(CashInChannel::
                        class.java) || Serializable::class.java.isAssignableFrom(CashInChannel::
                        class.java)) {
                    __cashInChannel =
                        bundle.get("cash_in_channel") as CashInChannel?
                } else {
                    throw UnsupportedOperationException(CashInChannel::
                    class.java.name + " must implement Parcelable or Serializable or must be an "
                            + "Enum.")
                }
                if (__cashInChannel == null) {
                    throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as "
                            + "non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing "
                        + "and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here because every path that leaves either of
            // them null has already thrown.
            return CashInInputFragmentArgs(__cashInType, __cashInChannel)
        }
    }
}

/*
 * Rebuilds the success screen's arguments from a Bundle: a required channel and optional bank
 * data. They are read under the same "cash_in_channel" and "bank_data" keys the action above
 * writes. fromBundle checks, in order, that the key is present, that the type can be stored in a
 * Bundle, and that the value is non-null, throwing at the first failure. Any "bank_option" entry
 * in the bundle is ignored here.
 */
package cashin.success

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel
import androidx.navigation.NavArgs

data class SuccessFragmentArgs(
    val cashInChannel: CashInChannel,
    val bankData: BankActionResponse?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessFragmentArgs {
            // The class loader is set before any get so that Parcelable model classes can be
            // resolved while the bundle is unparcelled.
            bundle.classLoader = SuccessFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("cash_in_channel")) {
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) || Serializable::class.java.isAssignableFrom(
                    CashInChannel::class.java
                )
            ) {
                // A key that is present but holds null fails here, while a missing key already
                // failed above.
                val cashInChannel = bundle.get("cash_in_channel") as CashInChannel?
                    ?: throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as non-null but was passed a null value.")
                // Bank data is null both when the key is absent and when it is present but holds
                // null.
                val bankData = if (bundle.containsKey("bank_data")) {
                    if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java) || Serializable::class.java.isAssignableFrom(
                            BankActionResponse::class.java
                        )
                    ) {
                        bundle.get("bank_data") as BankActionResponse?
                    } else {
                        // Reached only when BankActionResponse implements neither Parcelable nor
                        // Serializable.
                        throw UnsupportedOperationException(BankActionResponse::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
                return SuccessFragmentArgs(cashInChannel, bankData)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}

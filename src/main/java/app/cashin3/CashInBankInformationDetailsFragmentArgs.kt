/*
 * Rebuilds the bank-information screen's arguments from a Bundle. It requires a non-null
 * "cash_in_channel" and sets "bank_option" to 0 when the key is absent. The checks run in a fixed
 * order: required-argument check, then type support, then null, and each failure raises its own
 * exception.
 */
package app.cashin3

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import app.zenretra.BundleArgs

import net.dorromex.core.domain.CashInChannel

data class CashInBankInformationDetailsFragmentArgs(
    val cashInChannel: CashInChannel,
    val bankOption: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInBankInformationDetailsFragmentArgs {
            // If the required-argument check fails, fromBundle throws at once, so these arguments
            // cannot be built without a channel.
            if (!BundleArgs.hasRequiredArgument(bundle, "bundle", CashInBankInformationDetailsFragmentArgs::class.java, "cash_in_channel")
            ) {
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue")
            }
            val cashInChannel: CashInChannel?
            @Suppress("DEPRECATION") if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) || Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                // The cast is nullable, so a key holding null reaches the explicit null check
                // below instead of failing in the cast.
                cashInChannel = bundle["cash_in_channel"] as CashInChannel?
                if (cashInChannel == null) {
                    throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // For example, a bundle holding only cash_in_channel gives bankOption 0, the same as
            // the constructor default.
            var bankOption = 0
            if (bundle.containsKey("bank_option")) {
                bankOption = bundle.getInt("bank_option")
            }
            return CashInBankInformationDetailsFragmentArgs(cashInChannel, bankOption)
        }
    }
}
